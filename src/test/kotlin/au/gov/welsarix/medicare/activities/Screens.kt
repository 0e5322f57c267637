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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.FragmentActivity
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.introduction.IntroductionActivity
import au.gov.welsarix.medicare.utils.PreferencesEnum
import au.gov.welsarix.medicare.viewmodels.HomeViewModel
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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

    /** Starts the screen [intent] names, keeping it so that it can go once it has finished (Activity.close). */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            .also { controllers[it.get()] = it }.get()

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

/**
 * Loads [request] as this web view would, with the cookies its CookieManager holds and keeps: a
 * redirect is offered to the app's client first and followed only if the client leaves it.
 * Returns the page, or null when the client took the redirect.
 */
fun WebView.open(request: Request): String? {
    val cookies = CookieManager.getInstance()
    val sent = request.newBuilder().apply { cookies.getCookie(request.url.toString())?.let { header("Cookie", it) } }.build()
    browser.newCall(sent).execute().use { response ->
        response.headers("Set-Cookie").forEach { cookies.setCookie(request.url.toString(), it) }
        val location = response.header("Location") ?: return response.body!!.string()
        val next = request.url.resolve(location)?.toString() ?: location
        return if (client().shouldOverrideUrlLoading(this, next)) null else open(Request.Builder().url(next).build())
    }
}

/** The URL this web view was last told to load, with the headers the app gave it. */
fun WebView.lastRequest(): Request = Request.Builder().url(shadowOf(this).lastLoadedUrl)
    .apply { shadowOf(this@lastRequest).lastAdditionalHttpHeaders?.forEach { (name, value) -> header(name, value) } }.build()

private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

/** A finished screen goes as Android lets it go: paused, stopped, destroyed. */
fun Activity.close() {
    controllers.remove(this)?.pause()?.stop()?.destroy()
}

/** The start screen of a user who has seen onboarding, with its public message closed. */
fun startScreen(server: StandInServer): StartActivity {
    Screens.pointAt(server)
    PreferencesEnum.HAS_SEEN_ON_BOARDING.setBoolean(Screens.app, true)
    val launcher = Screens.launch()
    launcher.close()
    val start = Screens.next(launcher) as StartActivity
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
 * page shows, sent with [username] by its [button]; the redirect it answers goes to the web view's
 * client.
 */
fun submitSignInForm(intro: IntroductionActivity, username: String, button: String = "signin") {
    val web = intro.findViewById<WebView>(R.id.login_web_view)
    val html = web.open(web.lastRequest()) ?: return
    val form = FormBody.Builder().add("username", username).add("action", button)
    Regex("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").findAll(html).forEach { form.add(it.groupValues[1], it.groupValues[2]) }
    web.open(Request.Builder().url(shadowOf(web).lastLoadedUrl).post(form.build()).build())
}

/**
 * The kick-off that the app has the web view load once it holds an access token, loaded with the
 * app's headers; the server's session cookie stays in the web view's CookieManager.
 */
fun kickOff(web: WebView) {
    Screens.waitUntil { shadowOf(web).lastLoadedUrl?.endsWith("/moaonline/kickoff") == true }
    web.open(web.lastRequest())
}

/**
 * The signed-in screen: the start screen receives the sign-in screen's result and starts the
 * screen that result leads to; its landing page is then handed to its web view client as loaded,
 * and the access details that the start-up calls fetch are waited for.
 */
fun home(start: StartActivity, intro: IntroductionActivity): MedicareActivity {
    val request = shadowOf(start).peekNextStartedActivityForResult()?.intent ?: intro.intent
    shadowOf(start).receiveResult(request, shadowOf(intro).resultCode, shadowOf(intro).resultIntent)
    intro.close()
    val medicare = Screens.next(start) as MedicareActivity
    val web = medicare.web()
    Screens.waitUntil { shadowOf(web).lastLoadedUrl?.endsWith("/mobile/landing") == true }
    web.client().onPageStarted(web, shadowOf(web).lastLoadedUrl, null)
    web.client().onPageFinished(web, shadowOf(web).lastLoadedUrl)
    val model = ViewModelProvider(medicare)[HomeViewModel::class.java]
    Screens.waitUntil { model.homeRepository.getCachedAccessDetails() != null }
    return medicare
}

/** The whole first sign-in of [username], from the start screen to the signed-in screen. */
fun signIn(server: StandInServer, username: String): MedicareActivity = signInFrom(startScreen(server), username)

/** [username] signed in from [start], which stays underneath to receive the signed-in screen's result. */
fun signInFrom(start: StartActivity, username: String): MedicareActivity {
    val intro = loginScreen(start)
    submitSignInForm(intro, username)
    kickOff(intro.findViewById(R.id.login_web_view))
    return home(start, intro)
}

fun MedicareActivity.web(): WebView = findViewById(R.id.medicare_webView)

/** The signed-in screen of [username] once its home page welcomes them by name. */
fun homePage(server: StandInServer, username: String): MedicareActivity =
    signIn(server, username).also { home -> Screens.waitUntil { Screens.texts(home).any { it.startsWith("Welcome ") && it.trim() != "Welcome" } } }

/** Every view in [activity]'s window. */
fun views(activity: Activity): List<View> = views(activity.window.decorView)

private fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** Taps the text as a finger would: the nearest clickable view that holds it takes the click. */
fun tap(activity: Activity, text: String) {
    var view: View? = Screens.find(activity.window.decorView, text)
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Selects the tab [id] of the signed-in screen's bottom bar. */
fun tab(home: MedicareActivity, id: Int) {
    views(home).filterIsInstance<com.google.android.material.bottomnavigation.BottomNavigationView>().single().selectedItemId = id
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps [entry] in the signed-in screen's "More" tab, once the menu shows it. */
fun fromMoreMenu(home: MedicareActivity, entry: String) {
    tab(home, R.id.menu_fragment)
    Screens.waitUntil { entry in Screens.texts(home) }
    tap(home, entry)
}

/** The page the signed-in screen's web view shows, or null while its own pages show. */
fun shownPage(home: MedicareActivity): String? =
    home.web().takeIf { it.isShown }?.let { shadowOf(it).lastLoadedUrl }

fun onPage(activity: Activity, id: Int) = Screens.destination(activity).destination.id == id
