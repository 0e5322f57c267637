/*
 * Implements ResourceProvider by starting ACTION_VIEW intents for a web URI or a store listing.
 * When no installed app can handle the intent, each method catches ActivityNotFoundException, logs
 * it and shows an error dialog with a matching message instead of crashing.
 */
package app.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import au.gov.welsarix.expressplus.medicare.R

class DefaultActionHandler : ResourceProvider {

    override suspend fun openUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        openUri(context, uri)
    }

    override suspend fun openPlayStore(context: Context, appId: String) {
        // The market scheme targets a store app rather than a browser. The failure message shown
        // to the user does not include the URI.
        val uri = "market://details?id=$appId"
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            Log.e(
                "DefActionViewWrapper",
                String.format("Failed to open Play Store app on device for URI '%1\$s'.", uri),
                e
            )

            val errMsg = context.getString(R.string.play_store_failed)
            DialogHelper.showErrorMessage(context, R.string.error, errMsg)
        }
    }

    suspend fun openUri(context: Context, uri: Uri) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Log.e(
                "DefActionViewWrapper",
                String.format("Failed to open url '%1\$s'.", uri),
                e
            )
            // The failing URI is passed as a format argument into the message string.
            val errMsg = context.getString(R.string.browser_not_found, uri)
            DialogHelper.showErrorMessage(context, R.string.error, errMsg)
        }
    }

    companion object
}
