/*
 * Declares suspending actions that open a URL or an app's store page.
 */
package app.helpers

import android.content.Context

interface ResourceProvider {

    suspend fun openUrl(context: Context, url: String)

    suspend fun openPlayStore(context: Context, appId: String)
}
