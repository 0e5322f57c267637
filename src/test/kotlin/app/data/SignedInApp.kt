/*
 * Joins the app's services for tests the way the DI modules join them, with the screens pointed at
 * StandInServer before anything reads the environment settings. Property initializers run from top
 * to bottom, so that order matters: the context, bus, HTTP client and storage come first, then
 * Screens.pointAt, then the environment and the OAuth client. Sign-in runs in stages:
 * signInForCode obtains the code, grant exchanges it for tokens, and signIn follows the kick-off
 * and moves its session cookie into the cookie jar for Retrofit.
 */
package app.data

import android.content.Context
import android.webkit.CookieManager
import org.robolectric.RuntimeEnvironment
import app.auth.MyGovOauthClient
import app.auth.TokenCallable
import app.data.remote.PublicMessagesClient
import app.di.CryptoModule
import app.di.DispatcherModule
import app.di.HttpClientModule
import app.di.OkHttpModule
import app.di.RetrofitModule
import app.di.SessionModule
import app.di.WebViewModule
import app.environment.EnvironmentConfigRepository
import app.helpers.EventBus
import app.identity.IdentityServiceImpl
import au.gov.welsarix.medicare.activities.Screens
import au.gov.welsarix.medicare.activities.browser
import au.gov.welsarix.medicare.auth.AuthorisationType
import okhttp3.FormBody
import okhttp3.Request
import standin.StandInServer

/**
 * The app's services joined as the DI modules join them, with the environment settings pointing
 * at the stand-in server.
 */
class SignedInApp(val server: StandInServer) {
    val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Every posted event is appended here so that tests can inspect the last one; register and
     * unregister do nothing.
     */
    val events = mutableListOf<Any>()
    private val eventBus = object : EventBus {
        override fun register(obj: Any) {}
        override fun unregister(obj: Any) {}
        override fun post(event: Any) { events += event }
    }
    val io = DispatcherModule.provideIoDispatcher()
    val cookieJar = HttpClientModule.provideCookieJar()
    val httpsClient = HttpClientModule.provideHttpsClient(OkHttpModule.provideOkHttpClientBuilder(), cookieJar)
    val identityService = IdentityServiceImpl(CryptoModule.provideSecureStorage(
        context, CryptoModule.keyAlgorithm(), CryptoModule.cipherTransformation()))

    /**
     * Placed between the initializers on purpose, so the server is set before environment and
     * oauthClient below read their settings.
     */
    init {
        Screens.pointAt(server)
    }

    val environment = EnvironmentConfigRepository(context, PublicMessagesClient(httpsClient, io))
    val oauthClient: MyGovOauthClient = SessionModule.provideMyGovOauthClient(context, eventBus, identityService, environment)
    /**
     * Lazy, so it is built on first use, after any sign-in, rather than when the object is
     * constructed.
     */
    val retrofit by lazy { RetrofitModule.provideRetrofit(environment, cookieJar, WebViewModule.provideWebViewBean()) }

    /** Signs in at the sign-in page as the user would, and returns the code that the redirect carries. */
    fun signInForCode(username: String): String {
        // A GET on the authorize URL begins the session at the sign-in page; the response is
        // closed unread.
        browser.newCall(Request.Builder().url(oauthClient.authorizeUrl).build()).execute().close()
        // The form echoes the client's state; it is non-null here because the authorize URL has
        // already been built.
        val form = FormBody.Builder().add("username", username).add("state", oauthClient.state!!)
            .add("client_id", "local-client").add("redirect_uri", oauthClient.redirectUri).add("action", "signin").build()
        val location = browser.newCall(Request.Builder().url(oauthClient.authorizeUrl).post(form).build()).execute()
            .use { it.header("Location")!! }
        // Fails fast unless the redirect returns the same state that was sent.
        check(location.contains("state=${oauthClient.state}"))
        // Takes everything after "code=", so the code has to be the last query parameter in the
        // redirect.
        return location.substringAfter("code=")
    }

    fun grant(type: AuthorisationType, credential: String) {
        val call = TokenCallable(oauthClient, httpsClient, eventBus)
        call.setAuthorisationType(type)
        call.setCredential(credential)
        // call() returns the token response, asserted non-null; use closes it after
        // handleTokenResponse has stored the tokens from its body.
        call.call()!!.use { oauthClient.handleTokenResponse(it.body?.string()) }
    }

    /**
     * The whole sign-in: the code grant, then the kick-off in the web view, whose session cookie
     * the cookie jar takes from the web view.
     */
    fun signIn(username: String): SignedInApp {
        grant(AuthorisationType.CODE, signInForCode(username))
        // The kick-off is authorised with the bearer access token from the code grant.
        val kickoff = Request.Builder().url(oauthClient.kickoffUrl).header("Authorization", "Bearer ${oauthClient.accessToken}").build()
        val landing = browser.newCall(kickoff).execute().use {
            // The session cookie is put into the web view's CookieManager, as a browser would
            // store it.
            CookieManager.getInstance().setCookie(server.baseUrl, it.header("Set-Cookie"))
            // Location is relative, so it is joined to the server's base URL.
            server.baseUrl + it.header("Location")
        }
        cookieJar.trackUrl(landing)
        // The landing URL is tracked first so the sync knows which URL's web view cookies to copy
        // into the jar.
        cookieJar.syncCookies(context)
        // Returns itself so a call can chain, as in signIn("alex").retrofit.
        return this
    }
}
