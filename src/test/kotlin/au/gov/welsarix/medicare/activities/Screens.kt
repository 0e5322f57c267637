package au.gov.welsarix.medicare.activities

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.FragmentActivity
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.introduction.IntroductionActivity
import au.gov.welsarix.medicare.utils.PreferencesEnum
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The app as its user meets it: the environment settings point at the stand-in server. */
object Screens {
    val app: Context get() = RuntimeEnvironment.getApplication()

    fun pointAt(baseUrl: String) {
        app.getSharedPreferences("MedicareEnvironmentPreferences", Context.MODE_PRIVATE).edit()
            .putInt("lastEnvironment", 0).putString("testMoa", baseUrl)
            .putString("testMyGov", baseUrl).putString("testClientId", "local-client").commit()
    }

    fun pointAt(server: StandInServer) = pointAt(server.baseUrl)

    /** The activity the launcher starts, built from the intent the launcher builds. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The next screen [from] started, started the same way. */
    fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity)

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    fun click(activity: Activity, text: String) {
        find(activity.window.decorView, text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun dialogTexts(): List<String> = dialog?.let { texts(it.window!!.decorView) } ?: emptyList()

    fun clickInDialog(text: String) {
        find(dialog!!.window!!.decorView, text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun destination(activity: Activity) =
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentBackStackEntry!!
}

/** The network side of the web view, played by the test: no redirect is followed for it. */
val browser: OkHttpClient = OkHttpClient.Builder().followRedirects(false).build()

/** The client the app gave a web view: the test hands it what a loading page would produce. */
fun WebView.client(): WebViewClient = shadowOf(this).webViewClient

/** The start screen of a user who has seen onboarding, with its public message closed. */
fun startScreen(server: StandInServer): StartActivity {
    Screens.pointAt(server)
    PreferencesEnum.HAS_SEEN_ON_BOARDING.setBoolean(Screens.app, true)
    val start = Screens.next(Screens.launch()) as StartActivity
    Screens.waitUntil { Screens.dialog != null }
    Screens.clickInDialog("OK")
    return start
}

/** The sign-in screen that the start screen's sign-in button leads to, once its web view has been told what to load. */
fun loginScreen(start: StartActivity, button: String = "Sign in"): IntroductionActivity {
    Screens.click(start, button)
    val intro = Screens.next(start) as IntroductionActivity
    if (intro.intent.getStringExtra("action") == "terms") Screens.click(intro, "I agree")
    val web = intro.findViewById<WebView>(R.id.login_web_view)
    Screens.waitUntil { shadowOf(web).lastLoadedUrl != null }
    return intro
}

/**
 * Signs in on the sign-in page that [intro]'s web view loaded, as the user would: the form the
 * page shows, sent with [username]; the redirect it answers is handed to the web view's client.
 */
fun submitSignInForm(intro: IntroductionActivity, username: String) {
    val web = intro.findViewById<WebView>(R.id.login_web_view)
    val page = shadowOf(web).lastLoadedUrl
    val html = browser.newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
    val form = FormBody.Builder().add("username", username).add("action", "signin")
    Regex("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(html).forEach { form.add(it.groupValues[1], it.groupValues[2]) }
    val location = browser.newCall(Request.Builder().url(page).post(form.build()).build()).execute().use { it.header("Location")!! }
    web.client().shouldOverrideUrlLoading(web, location)
}

/**
 * The kick-off the app has the web view load once it holds an access token: the test loads it
 * with the app's headers, keeps the session cookie in the web view's CookieManager, and hands the
 * client the page the server redirects to.
 */
fun kickOff(server: StandInServer, web: WebView) {
    Screens.waitUntil { shadowOf(web).lastLoadedUrl?.endsWith("/moaonline/kickoff") == true }
    val kickoff = Request.Builder().url(shadowOf(web).lastLoadedUrl)
    shadowOf(web).lastAdditionalHttpHeaders?.forEach { (name, value) -> kickoff.header(name, value) }
    val next = browser.newCall(kickoff.build()).execute().use {
        it.header("Set-Cookie")?.let { cookie -> CookieManager.getInstance().setCookie(server.baseUrl, cookie) }
        server.baseUrl + it.header("Location")
    }
    web.client().shouldOverrideUrlLoading(web, next)
}

/**
 * The signed-in screen: the start screen receives the sign-in screen's result and starts the
 * screen that result leads to; its landing page is then handed to its web view client as loaded,
 * and the start-up calls are waited for.
 */
fun home(start: StartActivity, intro: IntroductionActivity): MedicareActivity {
    val request = shadowOf(start).peekNextStartedActivityForResult()?.intent ?: intro.intent
    shadowOf(start).receiveResult(request, shadowOf(intro).resultCode, shadowOf(intro).resultIntent)
    val medicare = Screens.next(start) as MedicareActivity
    val web = medicare.findViewById<WebView>(R.id.medicare_webView)
    Screens.waitUntil { shadowOf(web).lastLoadedUrl?.endsWith("/mobile/landing") == true }
    web.client().onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
    web.client().onPageFinished(web, shadowOf(web).lastLoadedUrl)
    return medicare
}

/** The whole first sign-in of [username], from the start screen to the signed-in screen. */
fun signIn(server: StandInServer, username: String): MedicareActivity {
    val start = startScreen(server)
    val intro = loginScreen(start)
    submitSignInForm(intro, username)
    kickOff(server, intro.findViewById(R.id.login_web_view))
    return home(start, intro)
}
