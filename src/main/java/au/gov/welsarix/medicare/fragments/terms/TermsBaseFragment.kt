package au.gov.welsarix.medicare.fragments.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.webview.LeaveWarningWebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.helpers.EventBus

/**
 * Displays the terms of use web page
 */
abstract class TermsBaseFragment : HiltFragment() {

    protected abstract val url: String

    lateinit var webView: WebView
    /**
     * This is never assigned in this class. It must be set before onCreateView runs, or reading it
     * there throws UninitializedPropertyAccessException.
     */
    lateinit var eventBus: EventBus

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_terms, container, false)
        this.webView = rootView.findViewById<WebView>(R.id.wv_terms)
        this.webView.webViewClient = LeaveWarningWebViewClient(this.eventBus)
        this.webView.loadUrl(url)

        this.webView.isVerticalScrollBarEnabled = false
        this.webView.isHorizontalScrollBarEnabled = false

        this.webView.setOnTouchListener(TermsTouchListener())

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // The as? cast yields null when the activity is not an AppCompatActivity, and the call
        // chain below then does nothing.
        val actionBarHost = requireActivity() as? AppCompatActivity
        actionBarHost?.supportActionBar?.show()
    }

    /**
     * Lock the horizontal position of a touch to the initial press position.
     */
    internal class TermsTouchListener : View.OnTouchListener {

        private var lastDownX: Float = 0.toFloat()

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Returning true consumes multi-pointer events, so the web view never receives them.
            if (event.pointerCount > 1) {
                //Multi touch detected, disable touch
                return true
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> lastDownX = event.x

                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL //Reset horizontal position to initial press position.
                -> event.setLocation(lastDownX, event.y)
            }
            // Returning false passes the event, with its x pinned to the press position, on to the
            // web view.
            return false
        }
    }
}
