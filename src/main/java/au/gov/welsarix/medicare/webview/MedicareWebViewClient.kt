/*
 * Intercepts navigation in a WebView that hosts the Medicare web app and the myGov OAuth login,
 * and turns recognised URLs into event-bus posts instead of page loads. shouldOverrideUrlLoading
 * tests each URL against an ordered chain of patterns. When a myGov redirect carries a matching
 * state, the code is exchanged for a token off the main thread, cookies are cleared, and the
 * kickoff URL is loaded with a bearer header. isInLoginFlow is set by startLoginFlow and cleared
 * on the ISAM success URL, and it switches page start and finish handling between login mode and
 * normal mode. In normal mode a TimeoutThread sets isError after 120 seconds unless the page
 * finishes, fails or is restarted.
 */
package au.gov.welsarix.medicare.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.action.ActionTracker
import app.auth.MyGovOauthClient
import app.auth.TokenCallable
import app.component.PdfHelper
import app.cookie.MedicareCookieJar
import app.environment.EnvironmentConfig
import app.events.AccessDeniedEvent
import app.events.BusyState
import app.events.CloseDialogEvent
import app.events.LoggingInErrorEvent
import app.events.NotLinkedEvent
import app.events.OrphanedUserEvent
import app.helpers.EventBus
import app.helpers.ModalDialog
import app.login.IsamLoginSuccessEvent
import app.models.DownloadUrlEvent
import app.models.FlagHolder
import app.models.LaunchWebPageEvent
import app.models.OptionalDhsDialog
import app.models.PdfBinaryDownloadEvent
import app.models.RefreshTasksEvent
import app.models.ResumeOnceGate
import app.models.ReturnHomeEvent
import app.models.SaveToGoogleWalletEvent
import app.models.UrlPath
import app.http.HttpsClient
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.auth.AuthorisationType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

/**
 * Token results are loaded into the webView passed here, not into the view given to the callbacks,
 * so this client belongs on that same WebView. When urlFinishedCallback is set, it sees every
 * finished URL before any other handling, including the COVID record URL that returns early.
 */
class MedicareWebViewClient(
    private val context: Context,
    private val environmentConfig: EnvironmentConfig,
    private val eventBus: EventBus,
    private val medicareCookieJar: MedicareCookieJar,
    private val myGovOauthClient: MyGovOauthClient,
    medicareHttpsClient: HttpsClient,
    private val webView: WebView,
    private val analyticsService: ActionTracker,
    private val urlFinishedCallback: ((String) -> Unit)? = null

) : WebViewClient() {
    companion object {
        private val TAG: String = MedicareWebViewClient::class.java.simpleName
        /**
         * Header name used both for the kickoff load and for the login-flow reloads in
         * shouldOverrideUrlLoading.
         */
        const val AUTHORIZATION = "Authorization"
        /**
         * Sent with ROUTE_VAL_APP as an extra header only on the login-flow reloads.
         */
        const val ROUTE = "route"
        const val ROUTE_VAL_APP = "APP"
        /**
         * 120 * 1000 = 120000 ms, which TimeoutThread reaches after 1200 uninterrupted steps of
         * 100 ms.
         */
        private const val TIMEOUT_MS = 120 * 1000L

        /**
         * Takes only the text between the first and second '?', splits it on '&' and '=',
         * URL-decodes each key and value, and appends repeated keys to one list in order. For
         * example "cb?state=a%20b&code=1&code=2" gives state=[a b] and code=[1, 2]. A URL with no
         * query gives an empty map, a key with no '=' maps to "", and in "a=b=c" only b is kept.
         */
        private fun getMyGovUrlParameters(url: String): Map<String, List<String>> {
            Log.d(TAG, "getMyGovUrlParameters: $url")

            val parameters = HashMap<String, List<String>>()
            // dropLastWhile removes trailing empty pieces, so "x?" leaves one part and yields no
            // parameters.
            val urlParts = url.split("\\?".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            if (urlParts.size > 1) {
                val urlParams = urlParts[1].split("&".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                for (param in urlParams) {
                    val keyValue = param.split("=".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                    var key: String
                    try {
                        key = URLDecoder.decode(keyValue[0], "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        Log.e(TAG, "Failed to get the key.", e)
                        // continue drops only this pair; pairs already decoded stay in the map.
                        continue
                    }

                    val value: String = if (keyValue.size > 1) {
                        try {
                            URLDecoder.decode(keyValue[1], "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            Log.e(TAG, "Failed to get the value for $key", e)
                            continue
                        }

                    } else {
                        ""
                    }

                    // The existing list is copied and extended, so a key seen three times ends
                    // with three values in arrival order, and every key has at least one value.
                    val previous = parameters[key]
                    var values = previous?.toMutableList()
                    if (values == null) {
                        values = mutableListOf()
                    }
                    values.add(value)
                    parameters[key] = values
                }
            }

            return parameters
        }

    }

    /**
     * Synchronized on the client instance; TimeoutThread calls it every 100 ms and
     * onPageStartedMedicare calls it with 0 to restart the count of a thread that is still
     * running.
     */
    @Synchronized
    private fun setElapsedTime(elapsed: Int) {
        elapsedMs = elapsed
    }

    /**
     * Milliseconds counted by the current TimeoutThread since it started or since its last reset.
     */
    private var elapsedMs: Int = 0

    /**
     * Cleared by a finished page with progress of at least 10, by either error callback, by an SSL
     * error and by the timeout itself; set again on each Medicare page start.
     */
    private var runTimeoutThread: Boolean = true
    private val tokenCallable: TokenCallable
    private val myGovRedirectUrl: String
    private val isamLoginSuccessUrl: String
    private val baseIsamUrl: String
    private val aboutBlankUrl: String
    private val downloadPdfUrl: String
    private val saveCertificateToGoogleWalletPrefix: String

    private val notInProduction = "PROD" != PdfHelper.getEnvironment(context)
    private var isError: Boolean = false
    private var isInLoginFlow: Boolean = false
    /**
     * The thread that owns the timeout. A thread stops once it is no longer this reference, so
     * setting this to null retires the running thread.
     */
    private var timeoutThread: TimeoutThread? = null
    /**
     * URLs that have a busy event still waiting for idle. Because this is a set, two busy posts
     * for the same URL before it finishes are matched by a single idle post.
     */
    private val busySentForUrl: MutableSet<String> = mutableSetOf()
    private val baseMedicareAngularUrl: String

    init {
        tokenCallable = TokenCallable(
            myGovOauthClient, medicareHttpsClient, eventBus
        )
        // isMyGovRedirectUrl compares this with a lowercased URL, so it only matches when the
        // redirect URI has no capital letters.
        myGovRedirectUrl = myGovOauthClient.redirectUri
        isamLoginSuccessUrl = context.getString(R.string.isam_login_success_url)
        baseIsamUrl = "au.gov.my.medicare:/oidcclient/"
        aboutBlankUrl = context.getString(R.string.about_blank_url)
        // Any data:application URL matches this prefix, not only PDFs.
        downloadPdfUrl = "data:application"
        saveCertificateToGoogleWalletPrefix = "gpay://"

        baseMedicareAngularUrl = environmentConfig.moaBaseUrl
    }

    /**
     * Clears every cookie in the process-wide CookieManager, not just this page's; it runs before
     * each token exchange and again before the kickoff load.
     */
    fun clearCookies() {
        clearCookiesForLollipopAndAbove()
    }

    private fun clearCookiesForLollipopAndAbove() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies { value -> Log.d(TAG, "Remove all cookies $value") }
        cookieManager.flush()
    }

    /**
     * A plain substring test, so the host appearing anywhere in the URL, including the query,
     * counts.
     */
    private fun containsMyGov(url: String): Boolean {
        return url.contains("my.gov.au")
    }

    /**
     * Returns whether a failed load counts as an error. A non-network failure on a myGov page and
     * any Google Tag Manager failure return false with no dialog and no analytics. Otherwise the
     * failure is recorded, and a dialog event is posted that holds an offline builder when there
     * is no connection or a null builder when there is one. A null url skips both ignore checks
     * and always counts.
     */
    private fun doErrorLoadingUrl(url: String?, isNetworkError: Boolean): Boolean {
        var dialogBuilder: ModalDialog.Builder? = null

        if (url != null) {
            if (!isNetworkError && url.contains(myGovOauthClient.baseUrl)) {
                // Errors from myGov pages are ignored unless they are network errors.
                Log.e(TAG, "Ignoring MyGov page error for: $url")
                return false
            } else if (url.contains("googletagmanager")) {
                Log.e(TAG, "Ignoring Google Tag Manager error for: $url")
                return false
            }
        }

        val action = analyticsService.enterAction("webRequestFailedToLoad")
        action.setAttribute("url", url ?: "<null>")
        action.end()

        if (!PdfHelper.hasNetworkConnection(context)) {
            Log.e(TAG, "Unable to load URL as there is no internet connection.")

            dialogBuilder = ModalDialog.failurePreset().setTitleResId(R.string.offline)
                .setMessage(context.getString(R.string.internetConnectionOffline))
        }

        eventBus.post(OptionalDhsDialog(dialogBuilder))

        return true
    }

    /**
     * Stores the credential and type on the shared tokenCallable, then runs it on the IO
     * scheduler. The first map gives the response body to handleTokenResponse, which keeps the
     * token on myGovOauthClient. The second map, on the main thread, decides from that stored
     * token rather than from the boolean result. The subscription is not kept, so it cannot be
     * cancelled. A failure in either step reaches the error callback and posts the generic dialog.
     */
    @SuppressLint("CheckResult")
    private fun getAccessToken(
        tokenOrCode: String,
        authorisationType: AuthorisationType
    ) {
        Log.d(TAG, "getAccessToken type: $authorisationType")

        tokenCallable.setCredential(tokenOrCode)
        tokenCallable.setAuthorisationType(authorisationType)

        Single.fromCallable(tokenCallable)
            .subscribeOn(Schedulers.io())
            .map { response ->
                Log.d(TAG, "getAccessToken response: $response")

                var success = false
                val body = response.body
                if (body != null) {
                    // The body can be read only once, so it is read here as a whole string.
                    val value: String = body.string()

                    myGovOauthClient.handleTokenResponse(value)

                    if (myGovOauthClient.accessToken != null && myGovOauthClient.accessToken?.isNotEmpty() == true) {
                        success = true
                    }
                } else {
                    Log.e(TAG, "getAccessToken is failed.")
                }

                success
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { success ->
                if (myGovOauthClient.accessToken != null && myGovOauthClient.accessToken?.isNotEmpty() == true) {
                    // Busy is posted and cookies are cleared before the load, so the kickoff page
                    // starts with no earlier session; the bearer header applies to this request
                    // only.
                    eventBus.post(BusyState.busy())
                    clearCookies()
                    webView.loadUrl(
                        myGovOauthClient.kickoffUrl,
                        mapOf(AUTHORIZATION to "Bearer ${myGovOauthClient.accessToken}")
                    )
                } else {
                    Log.e(
                        TAG,
                        "Failed to get not null tokens: ${myGovOauthClient.toString()}"
                    )
                    eventBus.post(OptionalDhsDialog())
                }

            }
            .subscribe({}, { error ->
                Log.e(TAG, "Failed to get tokens", error)

                eventBus.post(OptionalDhsDialog())
            })
    }

    /**
     * The first state value must equal myGovOauthClient.state, ignoring case. A missing state, a
     * null state or a mismatch returns with no event, and the caller has already consumed the URL,
     * so nothing loads. Cookies are cleared once state matches, even if code turns out to be
     * missing, and only the first code value is exchanged.
     */
    private fun handleNativeRedirectForMyGov(params: Map<String, List<String>>?) {
        Log.d(TAG, "handleNativeRedirectForMyGov: $params")

        val myGovState: List<String?>? = params?.get("state")
        if (myGovState == null) {
            Log.e(TAG, "handleNativeRedirect: Failed to find 'state' parameter")
            return
        }

        // Indexing is safe because the parser never stores a key without at least one value.
        val state = myGovState[0]
        if (state == null) {
            Log.e(TAG, "handleNativeRedirect: state from server state is null.")
            return
        }

        if (!state.equals(myGovOauthClient.state, true)) {
            Log.e(TAG, "handleNativeRedirect: state from server doesn't match local state")
            return
        }

        clearCookies()

        val code = params?.get("code")
        if (code != null && code.isNotEmpty()) {
            getAccessToken(
                tokenOrCode = code[0],
                authorisationType = AuthorisationType.CODE
            )

            return
        }

        Log.e(TAG, "handleNativeRedirect: code from server is null.")
    }

    private fun isAboutBlank(url: String): Boolean {
        return url.startsWith(aboutBlankUrl)
    }

    /**
     * Callers pass the lowercased URL, and each marker matches anywhere in it, including the
     * query.
     */
    private fun isAccessDenied(url: String): Boolean {
        return url.contains("access_denied") || url.contains("consent_denied")
            || url.contains("request_cancelled")
    }

    private fun isCovidImmunisationRecordNative(url: String): Boolean {
        return url.lowercase(Locale.ENGLISH).contains("mobile/covid")
    }

    private fun isDownloadPdfUrl(url: String): Boolean {
        return url.startsWith(downloadPdfUrl)
    }

    private fun isIsamLoginSuccessUrl(urlString: String): Boolean {
        return urlString.lowercase(Locale.ENGLISH).contains(isamLoginSuccessUrl)
    }

    private fun isIsamRedirect(url: String): Boolean {
        return url.startsWith(baseIsamUrl)
    }

    /**
     * True when the URL is outside the Medicare base URL and matches none of the ISAM,
     * about-blank, data:application, myGov or Google Wallet patterns. The caller passes the
     * lowercased URL, so a base URL with capitals never matches and such URLs count as leaving.
     */
    private fun isLeavingMedicare(url: String): Boolean {
        return !url.startsWith(baseMedicareAngularUrl)
            && !isIsamRedirect(url)
            && !isAboutBlank(url)
            && !isDownloadPdfUrl(url)
            && !containsMyGov(url)
            && !isSaveToGoogleWallet(url)
    }

    private fun isMyGovLoggingInError(url: String): Boolean {
        // Check for application errors from myGov
        return url.contains("unauthorized_client") || url.contains("invalid_request") || url.contains(
            "invalid_request_uri"
        ) || url.contains("invalid_request_object") || url.contains("request_uri_not_supported")
            || url.contains("registration_not_supported")
    }

    private fun isMyGovRedirectUrl(url: String): Boolean {
        return url.lowercase(Locale.ENGLISH).startsWith(myGovRedirectUrl)
    }

    /**
     * A null or empty description is never a network error; any description containing "net::ERR"
     * counts, besides the named codes.
     */
    private fun isNetworkError(errorMessage: String?): Boolean {
        return errorMessage != null && errorMessage.isNotEmpty() && (errorMessage.contains("ERR_CONNECTION_TIMED_OUT")
            || errorMessage.contains("ERR_TIMED_OUT")
            || errorMessage.contains("ERR_NAME_NOT_RESOLVED")
            || errorMessage.contains("ERR_EMPTY_RESPONSE") || errorMessage.contains("ERR_ADDRESS_UNREACHABLE")
            || errorMessage.contains("A network error occurred")
            || errorMessage.contains("ERR_PROXY_CONNECTION_FAILED")
            || errorMessage.contains("ERR_INTERNET_DISCONNECTED")
            || errorMessage.contains("net::ERR"))
    }

    private fun isNotLinked(url: String): Boolean {
        // Detect unlinked user in myGov
        return url.contains("not_linked") || url.contains("unlinked-user")
    }

    private fun isOrphanedUser(url: String): Boolean {
        // Detect orphaned user in myGov
        return url.lowercase(Locale.ENGLISH).contains("orphan_user")
    }

    private fun isSaveToGoogleWallet(url: String): Boolean {
        return url.startsWith(saveCertificateToGoogleWalletPrefix)
    }

    private fun isUserDownloadingPdf(url: String): Boolean {
        return PdfBinaryDownloadEvent.isPdfUrl(url)
    }

    /**
     * True only while in the login flow and when environmentConfig treats the URL as external.
     */
    private fun isUserNavigatingAroundDuringLogin(url: String): Boolean {
        return isInLoginFlow && environmentConfig.isExternalUrl(url)
    }

    /**
     * Idle is posted and cookies are tracked and synced on every finish. A progress below 10, for
     * example 5, returns early, so the timeout keeps running for that page.
     */
    private fun onPageFinishedMedicare(view: WebView, url: String) {
        Log.d(TAG, "onPageFinished: url = $url progress: ${view.progress}")

        sendIdleEventForUrl(url)

        medicareCookieJar.trackUrl(url)
        medicareCookieJar.syncCookies(view.context)

        if (view.progress < 10) {
            Log.d(TAG, "onPageFinished('$url'): We're not finished yet.")

            return
        }

        // Setting the reference to null also stops the running thread through its identity check,
        // so the next page start creates a new thread.
        runTimeoutThread = false
        timeoutThread = null

        if (isError) {
            Log.d(TAG, "errorPageFinished: url = $url")
        }
    }

    /**
     * Resets isError for the new page. The post-login page returns home before cookie tracking or
     * any timeout starts. Otherwise a thread is created when none is held, or the held thread has
     * its count reset to 0.
     */
    private fun onPageStartedMedicare(url: String) {
        isError = false
        Log.d(TAG, "onPageStarted: url = $url")

        if (url.contains("mobile-login?execution=e1s1")) {
            // The login page after a successful login: head back home.
            Log.d(TAG, "Detected login page after successful login, needs home redirect")

            eventBus.post(ReturnHomeEvent())

            return
        }

        medicareCookieJar.trackUrl(url)

        // The flag is set before the null check, so a thread that is still alive keeps running
        // from a zero count.
        runTimeoutThread = true
        if (timeoutThread == null) {
            timeoutThread = TimeoutThread()
            timeoutThread?.start()
        } else {
            setElapsedTime(0)
        }
    }

    private fun sendBusyEventForUrl(url: String) {
        busySentForUrl.add(url)
        eventBus.post(BusyState.busy())
    }

    /**
     * Idle is posted for a URL with a pending busy event, and also for any URL under the myGov
     * base URL even if no busy was ever sent for it.
     */
    private fun sendIdleEventForUrl(url: String) {
        if (busySentForUrl.contains(url) || url.contains(myGovOauthClient.baseUrl)) {
            busySentForUrl.remove(url)
            eventBus.post(BusyState.idle())
        }
    }

    /**
     * The COVID record URL posts its lowercased form and returns before super, idle and cookie
     * handling. In the login flow only the idle event runs; otherwise the full Medicare handling
     * runs.
     */
    override fun onPageFinished(view: WebView, url: String) {
        Log.d(TAG, "onPageFinished: url = $url")

        if (urlFinishedCallback != null) {
            urlFinishedCallback.invoke(url)
        }

        // Detect redirection back to native view
        if (isCovidImmunisationRecordNative(url)) {
            Log.d(TAG, "Detected CovidImmunisationRecordNative redirect")
            eventBus.post(UrlPath(url.lowercase(Locale.ENGLISH)))
            return
        }

        super.onPageFinished(view, url)

        if (isInLoginFlow) {
            sendIdleEventForUrl(url)
        } else {
            onPageFinishedMedicare(view, url)
        }
    }

    /**
     * In the login flow no timeout thread starts and isError is not reset.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        Log.d(TAG, "onPageStarted: url = $url")

        if (!isInLoginFlow) {
            onPageStartedMedicare(url)
        }

        super.onPageStarted(view, url, favicon)
    }

    /**
     * Runs for any failed request, including sub-resources. The timeout stops even when
     * doErrorLoadingUrl ignores the failure, for example a failed Tag Manager script.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        val url = request.url.toString()

        runTimeoutThread = false
        isError = doErrorLoadingUrl(url, isNetworkError(error.description.toString()))

        if (isError) {
            // The default handling would hand a main-frame error on to the older overload below,
            // which would report it a second time.
            Log.e(TAG, "Received an error while loading : '$url'")
        }
    }

    /**
     * Stops the timeout and hands the error to the default WebViewClient handling, which cancels
     * the load.
     */
    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError,
    ) {
        runTimeoutThread = false

        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Exchanges a refresh token through the same path as the code flow, ending in the kickoff load
     * or the generic dialog.
     */
    fun pinLogin(refreshToken: String) {
        getAccessToken(refreshToken, AuthorisationType.REFRESH_TOKEN)
    }

    /**
     *
     * @param url - The URL that has been tapped.
     *
     * 1. We catch the myGov redirect, and deal with the OAuth flow.
     * 2. We catch the ISAM challenge flows and handle them.
     * 3. We catch users navigating around during the MYGOV login flow.
     * 4. Apart from the above, we let the WebView deal with anything.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Log.d(TAG, "shouldOverrideUrlLoading: url - $url")

        // Ignore case so we don't have to worry about what the webserver decides to send back.
        val urlIgnoreCase = url.lowercase(Locale.ENGLISH)

        // The first matching check wins and returning true stops the WebView from loading. For
        // example, a myGov redirect that also contains "access_denied" posts AccessDeniedEvent
        // before any state check. Some later checks use the raw url and stay case-sensitive.
        if (isAccessDenied(urlIgnoreCase)) {
            eventBus.post(AccessDeniedEvent(url))

            return true
        }

        if (isMyGovLoggingInError(urlIgnoreCase)) {
            eventBus.post(LoggingInErrorEvent())

            return true
        }

        if (isNotLinked(urlIgnoreCase)) {
            // Post that the user needs to link accounts.
            Log.d(TAG, "Found not linked user. $url")

            eventBus.post(NotLinkedEvent())

            return true
        }

        if (isOrphanedUser(urlIgnoreCase)) {
            eventBus.post(OrphanedUserEvent())

            return true
        }

        if (isIsamLoginSuccessUrl(urlIgnoreCase)) {
            Log.d(TAG, "Detected ISAM Login Success URL: $urlIgnoreCase")

            // Leaving the login flow means later page starts run the timeout and the full finish
            // handling.
            isInLoginFlow = false

            analyticsService.enterAction("ISAM Login Success").end()

            // User is back from myGov.
            eventBus.post(IsamLoginSuccessEvent())

            return true
        }

        // Tested on the lowercased URL, so "_eventId=close" matches too.
        if (urlIgnoreCase.endsWith("_eventid=close") || urlIgnoreCase.endsWith("/expired")) {
            eventBus.post(CloseDialogEvent())

            return true
        }

        if (isMyGovRedirectUrl(url) && urlIgnoreCase.contains("state")) {
            // Parsing uses the raw url, so the keys keep their case, and only the exact keys
            // "state" and "code" are read.
            handleNativeRedirectForMyGov(getMyGovUrlParameters(url))

            return true
        }

        // Case-sensitive test on the raw url, consumed only when a token is already held.
        if (url.contains("username=unauthenticated") && myGovOauthClient.isAuthorised) {
            eventBus.post(OptionalDhsDialog())

            return true
        }

        if (isUserNavigatingAroundDuringLogin(url)) {
            Log.d(
                TAG,
                "User has tapped on a url that isn't for the myGov auth domain during login: '$url'"
            )

            eventBus.post(
                LaunchWebPageEvent(
                    R.string.browser_leave_title, R.string.browser_leave_msg, url
                )
            )

            // We are consuming the redirect because we don't want the app to go anywhere else.

            return true
        }

        if (isInLoginFlow && myGovOauthClient.isAuthorised) {
            // The URL is loaded here so that each login-flow navigation carries the bearer and
            // route headers; the recorded busy is matched by an idle when the page finishes.
            sendBusyEventForUrl(url)

            val headers = HashMap<String, String>()
            headers.put(AUTHORIZATION, "Bearer ${myGovOauthClient.accessToken}")
            headers.put(ROUTE, ROUTE_VAL_APP)
            view.loadUrl(url, headers)

            return true
        }

        // An exact, case-sensitive suffix match.
        if (url.endsWith("/wps/screens/html/logoff.jsp?dest=/wps/themes/html/mobile/loginfailed.jsp")) {
            eventBus.post(
                OptionalDhsDialog()
            )

            return true
        }

        if (isUserDownloadingPdf(url)) {
            eventBus.post(PdfBinaryDownloadEvent(url))

            return true
        }

        // Because this runs first, the refresh, home, COVID, timeout and error patterns below only
        // apply to URLs under the Medicare base URL or with one of the excluded prefixes.
        if (isLeavingMedicare(urlIgnoreCase)) {
            Log.d(TAG, "Is leaving Medicare. Probably from in Angular $url")

            eventBus.post(
                LaunchWebPageEvent(
                    R.string.browser_leave_title, R.string.browser_leave_msg, url
                )
            )

            // Prevent Webview from loading the page because this is done
            // when trying to navigate to an external url.
            return true
        }

        // Must come before the broader "/mobile/home" check, which would otherwise send the user
        // home. The test is case-sensitive on the raw url, so "/refreshtasks" in lowercase returns
        // home instead.
        if (url.contains("/mobile/home/refreshTasks")) {
            Log.d(TAG, "Refresh tasks url detected")

            eventBus.post(RefreshTasksEvent())

            return true
        }

        if (urlIgnoreCase.contains("/mobile/home")
            || (urlIgnoreCase.contains("/mobile/landing"))
            || (!isInLoginFlow && urlIgnoreCase.contains("/mgv2/js/login.js"))
        ) {
            Log.d(TAG, "Detected mobile home redirect")

            eventBus.post(ReturnHomeEvent())
            return true
        }

        // Detect redirection back to native view
        if (isCovidImmunisationRecordNative(urlIgnoreCase)) {
            Log.d(TAG, "Detected CovidImmunisationRecordNative redirect")
            eventBus.post(UrlPath(url))
            return true
        }

        if (urlIgnoreCase.contains("/mobile-login?execution=e1s1")) {
            // The webview is returning us to the myGov login screen; head back home.
            Log.d(TAG, "Detected the webview going back to the myGov PIN screen. Angular being dodgy")

            eventBus.post(ReturnHomeEvent())

            return true
        }

        if (urlIgnoreCase.contains("/mobile/timeout")) {
            Log.d(TAG, "Detected mobile timeout endpoint")

            eventBus.post(ResumeOnceGate())

            return true
        }

        if (urlIgnoreCase.contains("/mobile/error")) {
            analyticsService.enterAction("MOA error page detected").end()

            Log.d(TAG, "Detected mobile error endpoint")

            eventBus.post(FlagHolder(true))

            return true
        }

        // Consumed silently, so about-blank pages never load.
        if (isAboutBlank(urlIgnoreCase)) {
            Log.d(TAG, "Detected about blank url: $urlIgnoreCase")

            return true
        }

        // A decode failure posts FlagHolder(false) and ReturnHomeEvent, then falls through to
        // return false, which lets the WebView load the data URL.
        if (urlIgnoreCase.startsWith("data:application/pdf;base64")) {
            Log.d(TAG, "PDF Base64 File")

            try {
                // A '+' is Base64 data, not an encoded space, so it is kept through the decoding.
                val decode = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8")
                eventBus.post(DownloadUrlEvent(decode))

                return true
            } catch (e: UnsupportedEncodingException) {
                Log.e(TAG, "Cannot open PDF:" + e.localizedMessage)

                eventBus.post(FlagHolder(false))
                eventBus.post(ReturnHomeEvent())
            }

            return false
        }

        if (isSaveToGoogleWallet(url)) {
            Log.d(TAG, "Encountered a save to Google Wallet URL: '$url'")

            // Take the gpay:// prefix off the URL and put the Medicare base URL in front.
            val urlToDownload = baseMedicareAngularUrl + "/" + url.drop(
                saveCertificateToGoogleWalletPrefix.length
            )

            Log.d(TAG, "Downloading JWT from '$urlToDownload'")

            eventBus.post(SaveToGoogleWalletEvent(urlToDownload))

            return true
        }

        // Every URL that reaches this point loads normally in the WebView.
        return false
    }


    /**
     * Must be called before the myGov login page loads, so that navigation gets the login-flow
     * handling and no timeout runs.
     */
    fun startLoginFlow() {
        isInLoginFlow = true
    }

    /**
     * Older overload, used only for main-frame errors. Unlike the newer one it passes a counted
     * error on to super.
     */
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        Log.e(TAG, "onReceivedError $errorCode - $description, $failingUrl")

        runTimeoutThread = false
        isError = doErrorLoadingUrl(failingUrl, isNetworkError(description))

        if (isError) {
            Log.e(TAG, "Received an error while loading : '$failingUrl'")

            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }


    // Flags an error when loading takes TIMEOUT_MS or longer.
    private inner class TimeoutThread : Thread() {
        /**
         * Polls every 100 ms while runTimeoutThread is set and this thread is still the held one.
         * After 1200 steps, 120000 ms, it sets isError and stops; no event is posted here.
         */
        override fun run() {
            // Each new thread starts its count from zero, whatever an earlier thread left.
            elapsedMs = 0

            // The flag is set by onPageStartedMedicare, so a page that finished before this thread
            // ran stays finished; a thread that is no longer the held one stops.
            while (runTimeoutThread && timeoutThread === this) {
                try {
                    sleep(100)
                    setElapsedTime(elapsedMs + 100)
                } catch (e: InterruptedException) {
                    Log.d(TAG, "TimeoutThreadGot interrupted.")
                }

                if (elapsedMs >= TIMEOUT_MS) {
                    Log.d(TAG, "TimeoutThread error elapsedMs: $elapsedMs")

                    runTimeoutThread = false
                    isError = true
                }
            }

            Log.d("TimeoutThread", "Completed. Id: $id")
        }
    }

}
