/*
 * Forwards WebView downloads to the event bus as a DownloadUrlEvent, but only when the URL is
 * non-null and either the MIME type equals application/octet-stream or the URL text contains that
 * string. Any other download is logged as an error and dropped without further action.
 */
package au.gov.welsarix.medicare.webview

import android.util.Log
import android.webkit.DownloadListener
import app.helpers.EventBus
import app.models.DownloadUrlEvent

class WebViewDownloadListener(private val eventBus: EventBus) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        Log.d(TAG, "onDownloadStart for URL: $url and mime type: $mimetype")
        if (url != null && (mimetype == OCTET_STREAM || url.contains(OCTET_STREAM))) {
            Log.d(TAG, "content length is ${url.length}")
            eventBus.post(DownloadUrlEvent(url))
        } else Log.e(TAG, "data is not OCTET_STREAM url:$url")
    }

    companion object {
        private val TAG: String = WebViewDownloadListener::class.java.simpleName
        private const val OCTET_STREAM = "application/octet-stream"
    }
}
