/*
 * Wraps one WebView and posts every loadUrl call to run later on the main thread, never loading
 * directly on the caller's stack.
 */
package au.gov.welsarix.medicare.webview

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView

/**
 * Helper class to hold a WebView & offer helper functionality
 */
class WebViewHelper(private val webView: WebView) {

    private val myGovWebViewHandler = Handler(Looper.getMainLooper())

    private fun loadUrlOnUI(view: WebView, url: String) {
        Log.d(TAG, "run: loading url $url")
        // On API 25 and below the load goes through a main-looper Handler; newer versions use the
        // view's own post queue.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            myGovWebViewHandler.post { view.loadUrl(url) }
        } else view.post { view.loadUrl(url) }
    }

    fun loadUrl(url: String) { loadUrlOnUI(this.webView, url) }

    companion object {
        private val TAG = WebViewHelper::class.java.simpleName
    }
}
