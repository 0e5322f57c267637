package au.gov.welsarix.medicare.activities

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.di.CryptoModule
import app.identity.IdentityServiceImpl
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.destination
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import au.gov.welsarix.medicare.activities.introduction.IntroductionActivity
import contracts.IntroductionContract
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Issue 10's jobs: sign-in, the web journeys inside the app, downloads, the wallet, uploads, logout. */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest {
    private val server = StandInServer()
    private val identity by lazy {
        IdentityServiceImpl(CryptoModule.createKeyStoreManager(app, CryptoModule.keyAlgorithm(), CryptoModule.cipherTransformation()))
    }

    @After
    fun stop() {
        server.close()
        RxJavaPlugins.reset()
    }

    /** The network answers once the screen is up, as on a device: background calls start from the main looper. */
    private fun slowNetwork() = RxJavaPlugins.setIoSchedulerHandler { io ->
        Schedulers.from { task -> Handler(Looper.getMainLooper()).post { io.scheduleDirect(task) } }
    }

    private fun IntroductionActivity.web() = findViewById<WebView>(R.id.login_web_view)

    /** The sign-in screen as the start screen opens it, from the intent IntroductionContract builds. */
    private fun signInScreen(action: String): IntroductionActivity {
        val intro = startKept(IntroductionContract().createIntent(app, action)) as IntroductionActivity
        if (action == "terms") {
            Screens.click(intro, "I agree")
            waitUntil { shadowOf(intro.web()).lastLoadedUrl != null }
        }
        return intro
    }

    /** The error dialog that ends a sign-in: its message, then OK closes the screen with [result]. */
    private fun endsWithDialog(screen: Activity, message: Int, result: Int) {
        waitUntil { app.getString(message) in dialogTexts() }
        clickInDialog("OK")
        assertEquals(result, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
        screen.close()
    }

    @Test
    fun job7_theFirstSignInGoesThroughTheSignInPageToTheSignedInHome() {
        val home = signIn(server, "alex")

        waitUntil { "Welcome Alex Smith" in texts(home) }
    }

    @Test
    fun job8_aReturningUserSignsInWithTheRefreshTokenTheFirstSignInKept() {
        signIn(server, "alex").finish()

        val start = Screens.start(Intent(app, StartActivity::class.java)) as StartActivity
        val intro = loginScreen(start, "Sign in as Alex Smith")
        assertEquals("pinLogin", intro.intent.getStringExtra("action"))
        kickOff(intro.web())
        val home = home(start, intro)

        waitUntil { "Welcome Alex Smith" in texts(home) }
    }

    @Test
    fun job9_signInErrorsSayWhyAndEndTheSignInWithTheirResult() {
        Screens.pointAt(server)
        var intro = signInScreen("terms")
        submitSignInForm(intro, "unlinked")
        endsWithDialog(intro, R.string.mygov_not_linked_error_message, 705)

        intro = signInScreen("terms")
        submitSignInForm(intro, "orphan")
        endsWithDialog(intro, R.string.mygov_orphaned_user_message, Activity.RESULT_OK)

        intro = signInScreen("terms")
        intro.web().client().shouldOverrideUrlLoading(intro.web(), "au.gov.my.medicare:/oidcclient/redirect_uri?error=unauthorized_client")
        endsWithDialog(intro, R.string.mygov_check_details, 704)

        identity.storeRefreshToken(app, "a-token-the-server-never-gave")
        slowNetwork()
        intro = signInScreen("pinLogin")
        endsWithDialog(intro, R.string.invalid_mygov_token_modal_message, 704)
        assertNull(identity.getRefreshToken(app))
    }

    @Test
    fun job9_cancellingOrClosingTheSignInPageLeavesItWithoutADialog() {
        Screens.pointAt(server)
        val cancelled = signInScreen("terms")
        submitSignInForm(cancelled, "", button = "cancel")
        assertEquals(703, shadowOf(cancelled).resultCode)
        assertTrue(cancelled.isFinishing && dialogTexts().isEmpty())
        cancelled.close()

        val closed = signInScreen("terms")
        closed.web().client().shouldOverrideUrlLoading(closed.web(), shadowOf(closed.web()).lastLoadedUrl + "&_eventId=close")
        assertEquals(R.id.importantInformationFragment, destination(closed).destination.id)
    }
}
