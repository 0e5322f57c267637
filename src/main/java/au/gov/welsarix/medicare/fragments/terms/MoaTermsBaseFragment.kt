package au.gov.welsarix.medicare.fragments.terms

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import au.gov.welsarix.medicare.fragments.HomeViewModelFragment
import au.gov.welsarix.medicare.webview.LeaveWarningWebViewClient

/**
 * Displays the terms of use web page
 */
abstract class MoaTermsBaseFragment : HomeViewModelFragment() {

    protected lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Subclasses must call this before anything reads webView, because it is what sets the
     * lateinit field.
     */
    protected fun configureWebView(webView: WebView) {
        this.webView = webView

        // Link clicks are handled by the leave warning client
        this.webView.webViewClient = LeaveWarningWebViewClient(this.eventBus)

        // Disable the scrollbars
        this.webView.isVerticalScrollBarEnabled = false
        this.webView.isHorizontalScrollBarEnabled = false

        // Load the terms
        this.webView.loadDataWithBaseURL("", viewModel.moaTermsOfUseText ?: "", "text/html", "UTF-8", "")

        // The listener is attached last, after the content has been loaded.
        this.webView.setOnTouchListener(MoaTermsTouchListener())
    }

    /**
     * Lock the horizontal position of a touch to the initial press position.
     */
    internal class MoaTermsTouchListener : View.OnTouchListener {

        /**
         * This starts at 0, so a move event that arrives before any ACTION_DOWN is pinned to x =
         * 0.
         */
        private var lastDownX: Float = 0.toFloat()

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Returning true consumes the event, so the web view never receives gestures that use
            // more than one pointer.
            if (event.pointerCount > 1) {
                //Multi touch detected, disable touch
                return true
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> lastDownX = event.x

                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL //Reset horizontal position to initial press position.
                -> event.setLocation(lastDownX, event.y)
            }
            // Returning false passes the event on to the web view with x fixed, so only its
            // vertical movement takes effect.
            return false
        }
    }
}
