/*
 * Shows the privacy statement from a raw HTML resource in a WebView with zoom and scroll bars
 * turned off. Link handling goes to LeaveWarningWebViewClient with the event bus. On resume the
 * action bar is shown again, because the login screen hides it.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.fragments.HomeViewModelFragment
import au.gov.welsarix.medicare.webview.LeaveWarningWebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.helpers.AppUtils
import java.nio.charset.StandardCharsets

/**
 * This fragment displays the privacy statement.
 */
class PrivacyFragment : HomeViewModelFragment() {
    /**
     * Set in onCreateView and only valid while the view exists.
     */
    private lateinit var webView: WebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_privacy, container, false)

        webView = view.findViewById(R.id.privacy_web_view)
        // A disabled WebView takes no focus or input, so the statement is for reading only.
        webView.isEnabled = false

        val html: String = AppUtils.readRawResource(webView.context, R.raw.privacy)
        // Base64 encoding stops loadData from treating characters such as '#' or '%' in the HTML
        // as URL syntax, and keeps the UTF-8 text intact.
        val base64 = Base64.encodeToString(html.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
        // The MIME type names UTF-8 so the decoded bytes are read with the same charset used to
        // encode them.
        webView.loadData(base64, "text/html; charset=UTF-8", "base64")

        webView.setFadingEdgeLength(30)
        webView.settings.builtInZoomControls = false
        webView.settings.setSupportZoom(false)
        webView.settings.domStorageEnabled = true
        webView.settings.loadsImagesAutomatically = true

        // Link taps on the statement go through LeaveWarningWebViewClient, which gets the event
        // bus.
        webView.webViewClient = LeaveWarningWebViewClient(eventBus)
        webView.settings.useWideViewPort = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        return view
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Only AppCompatActivity hosts have their action bar adjusted; others are left alone.
        if (activity is AppCompatActivity) {
            val actionBar = activity.supportActionBar
            // Shows the bar on each resume, because the login screen hides it.
            actionBar?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
