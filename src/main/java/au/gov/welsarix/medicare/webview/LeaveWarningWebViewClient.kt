/*
 * Intercepts every link navigation in the WebView and posts a LaunchWebPageEvent with a
 * leave-warning title, message and the URL.
 */
package au.gov.welsarix.medicare.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import au.gov.welsarix.expressplus.medicare.R
import app.helpers.EventBus
import app.models.LaunchWebPageEvent

class LeaveWarningWebViewClient(val eventBus: EventBus) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        eventBus.post(LaunchWebPageEvent(R.string.browser_leave_title, R.string.browser_leave_msg, url))
        // Returning true stops the WebView from loading the URL itself.
        return true
    }
}
