package app.cookie

import android.content.Context
import okhttp3.CookieJar

/**
 * The cookie jar of the app's HTTP clients. The session cookies are set in the web view (sign-in
 * and kick-off); syncCookies copies them from the web view for the URLs it has loaded.
 */
interface MedicareCookieJar : CookieJar {
    fun initialize()
    fun clear()
    fun trackUrl(url: String)
    fun syncCookies(context: Context)
}
