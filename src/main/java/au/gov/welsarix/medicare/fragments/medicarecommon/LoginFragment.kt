/*
 * Hosts the login screen in a WebView and shows a progress indicator while the login work is busy.
 * Hilt injects the fields, and onCreate registers the fragment on the event bus. From then until
 * onDestroy unregisters it, BusyState events flip progressVisibility, which the binding reads
 * through its fragment variable. onCreateView clears the WebView's stored data, history, cache and
 * cookies, builds a MedicareWebViewClient and configures the WebView. It then starts the login
 * flow with either the authorize URL or a PIN login for a known device. Any exception during that
 * setup returns a fallback layout instead.
 */
package au.gov.welsarix.medicare.fragments.medicarecommon

import app.action.ActionTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.webview.MedicareWebViewClient
import au.gov.welsarix.medicare.webview.WebViewDownloadListener
import au.gov.welsarix.medicare.webview.WebViewHelper
import app.auth.MyGovOauthClient
import app.component.PdfHelper
import app.cookie.MedicareCookieJar
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LoginFragmentBinding
import app.environment.EnvironmentConfig
import app.events.BusyState
import app.helpers.AppUtils
import app.helpers.EventBus
import javax.inject.Inject
import app.http.HttpsClient
import com.google.common.eventbus.Subscribe

@AndroidEntryPoint(Fragment::class)
class LoginFragment : Hilt_LoginFragment() {

    companion object {
        private val TAG = LoginFragment::class.java.simpleName
    }

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var medicareCookieJar: MedicareCookieJar

    @Inject
    lateinit var myGovOauthClient: MyGovOauthClient

    @Inject
    lateinit var medicareHttpsClient: HttpsClient

    @Inject
    lateinit var analyticsService: ActionTracker

    @Inject
    lateinit var environmentConfig: EnvironmentConfig


    /**
     * Sets the client and download listener first, then the view flags and WebSettings;
     * JavaScript, DOM storage and the database are on because the login pages run as a web app.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(
        medicareWebViewClient: MedicareWebViewClient, webView: WebView
    ) {
        webView.webViewClient = medicareWebViewClient
        webView.setDownloadListener(
            WebViewDownloadListener(
                eventBus
            )
        )
        webView.setFadingEdgeLength(30)
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        webView.isSoundEffectsEnabled = true
        webView.isSaveEnabled = true
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.isFocusableInTouchMode = true
        webView.isFocusable = true

        webView.settings.run {
            // Appends the app name and version to the WebView's default agent, e.g. default
            // "Mozilla/5.0 …" becomes "Mozilla/5.0 … <app_name> <versionName>", so the server can
            // tell app traffic apart.
            userAgentString =
                webView.settings.userAgentString + " " + getString(R.string.app_name) + " " + PdfHelper.getAppVersionName(
                    requireContext()
                )

            builtInZoomControls = false
            databaseEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
        }
        webView.isSaveEnabled = true
        webView.settings.run {
            loadsImagesAutomatically = true
            setSupportZoom(true)
            cacheMode = WebSettings.LOAD_DEFAULT
            // With NEVER_ALLOW, an https page cannot load http sub-resources; those requests are
            // blocked.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        webView.requestFocus(View.FOCUS_DOWN)
    }

    /**
     * Holds a View visibility constant (VISIBLE or GONE), starting GONE; only the read-only
     * progressVisibility is exposed.
     */
    private val progressVisibilityData = MutableLiveData(View.GONE)
    val progressVisibility: LiveData<Int> = progressVisibilityData
    /**
     * postValue hands the value to the main thread, so if several posts arrive before it runs,
     * observers see only the last one.
     */
    private fun setProgressVisibility(visibility: Int) {
        // Busy events come from the token call's background thread too.
        progressVisibilityData.postValue(visibility)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView: " + this.hashCode())
        return try {
            DataBindingUtil.inflate<LoginFragmentBinding>(
                inflater,
                R.layout.fragment_login_wev_view,
                container,
                false
            ).run {
                // Without a lifecycle owner the binding would not observe progressVisibility and
                // the indicator would never change.
                lifecycleOwner = viewLifecycleOwner
                fragment = this@LoginFragment
                val webView: WebView = loginWebView
                // Wipes any earlier session's web data before the new client exists, so the login
                // cannot pick up an old session.
                AppUtils.clearWebData(webView)
                // resumeTimers acts on every WebView in the process, so it undoes a pause made by
                // another screen.
                webView.resumeTimers()
                webView.clearHistory()
                webView.clearCache(true)

                // The cookie jar used for HTTP calls is cleared too, together with the client's
                // clearCookies below, so neither cookie store keeps the old session.
                medicareCookieJar.clear()

                val medicareWebViewClient = MedicareWebViewClient(
                    requireActivity(),
                    environmentConfig,
                    eventBus,
                    medicareCookieJar,
                    myGovOauthClient,
                    medicareHttpsClient,
                    webView,
                    analyticsService
                )
                medicareWebViewClient.clearCookies()


                configureWebView(medicareWebViewClient, webView)
                val webViewHelper = WebViewHelper(webView)
                // startLoginFlow runs before any page load, so the client is ready for the first
                // response.
                medicareWebViewClient.startLoginFlow()
                // The indicator shows at once; a later BusyState(false) event hides it.
                setProgressVisibility(View.VISIBLE)

                // With no "action" argument the default is "register". "register" loads the
                // authorize URL. Any other value uses PIN login when a device id is stored,
                // otherwise it falls back to the authorize URL. For example, "pin" with no stored
                // device id loads the authorize URL.
                val action = arguments?.getString("action") ?: "register"
                when (action) {
                    "register" -> webViewHelper.loadUrl(myGovOauthClient.authorizeUrl)
                    else -> {
                        val deviceId = myGovOauthClient.deviceId
                        if (deviceId == null) webViewHelper.loadUrl(myGovOauthClient.authorizeUrl) else medicareWebViewClient.pinLogin(deviceId)
                    }
                }
                // return the view from the inflated binding
                root
            }
        } catch (e: Exception) {
            // The catch covers more than inflation: a failure while building the client or
            // starting a load also ends on the fallback layout.
            Log.e(TAG, "Failed to inflate view", e)
            // Inflate a fallback layout that doesn't use DataBinding
            inflater.inflate(R.layout.bm_fragment_token_login_webview_not_found, container, false)
        }
    }


    /**
     * Unregistering here, not in onDestroyView, means busy events still arrive while only the view
     * is gone; they only post to the LiveData.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: " + this.hashCode())
        eventBus.unregister(this)
    }


    /**
     * Hides the action bar on each resume, because other screens, such as the privacy screen, show
     * it again.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: " + this.hashCode())
        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            val actionBar = activity.supportActionBar
            actionBar?.hide()
        }

    }

    /**
     * SHOW/HIDE PROGRESS BAR
     */


    @Subscribe
    fun onMapBrowserBusyEvent(event: BusyState) {
        // Guava's EventBus calls this on the posting thread, which is why setProgressVisibility
        // posts rather than sets.
        Log.d(TAG, "onMapBrowserBusyEvent: " + event.isBusy)
        if (event.isBusy) {
            setProgressVisibility(View.VISIBLE)
        } else {
            setProgressVisibility(View.GONE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: " + this.hashCode())
        eventBus.register(this)
    }
}
