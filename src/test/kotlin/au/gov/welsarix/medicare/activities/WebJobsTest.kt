/*
 * Runs the app's sign-in and signed-in web journeys end to end under Robolectric against a
 * StandInServer, and stop() closes the server and resets any RxJava scheduler hook after every
 * test. Most tests sign in as "alex" and then drive the WebView by hand. They call the web view
 * client's shouldOverrideUrlLoading with URLs a page would navigate to, call the JavaScript bridge
 * registered as moaNativeInterface, or fire the download listener and chrome client. They then
 * check the activity the screen starts, its result code, its dialog or its web view. Results are
 * awaited with waitUntil because the app's network calls answer asynchronously.
 */
package au.gov.welsarix.medicare.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.WebChromeClient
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
import contracts.MedicareContract
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Base64
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server whose per-user
     * state (sessions, tokens, managed tasks) starts empty.
     */
    private val server = StandInServer()
    /**
     * Lazy, so the secure storage is built on first use inside a test body rather than when the
     * test class is constructed.
     */
    private val identity by lazy {
        IdentityServiceImpl(CryptoModule.provideSecureStorage(app, CryptoModule.keyAlgorithm(), CryptoModule.cipherTransformation()))
    }

    @After
    fun stop() {
        server.close()
        // Removes the io scheduler hook that slowNetwork() may have installed, so it cannot carry
        // into the next test.
        RxJavaPlugins.reset()
    }

    /** The network answers once the screen is up, as on a device: background calls start from the main looper. */
    private fun slowNetwork() = RxJavaPlugins.setIoSchedulerHandler { io ->
        Schedulers.from { task -> Handler(Looper.getMainLooper()).post { io.scheduleDirect(task) } }
    }

    private fun IntroductionActivity.web() = findViewById<WebView>(R.id.login_web_view)

    /** The sign-in screen as the start screen opens it, from the intent IntroductionContract builds. */
    private fun signInScreen(action: String): IntroductionActivity {
        val intro = Screens.start(IntroductionContract().createIntent(app, action)) as IntroductionActivity
        if (action == "terms") {
            Screens.click(intro, "I agree")
            waitUntil { shadowOf(intro.web()).lastLoadedUrl != null }
        }
        return intro
    }

    /** The error dialog that ends a sign-in: its message, then OK closes the screen with [result]. */
    private fun endsWithDialog(screen: Activity, message: Int, result: Int) {
        // The message is compared with the app's string resource, so the check follows the app's
        // wording rather than fixed text.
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
        // Finishing the first home screen keeps the refresh token that sign-in stored, which the
        // start screen then offers as "Sign in as Alex Smith".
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
        // The "unlinked" and "orphan" users carry a signInError in the server's data, so the
        // server answers their sign-in with a redirect whose error the screen turns into a dialog
        // and result code (705, or RESULT_OK for the orphan).
        submitSignInForm(intro, "unlinked")
        endsWithDialog(intro, R.string.mygov_not_linked_error_message, 705)

        intro = signInScreen("terms")
        submitSignInForm(intro, "orphan")
        endsWithDialog(intro, R.string.mygov_orphaned_user_message, Activity.RESULT_OK)

        intro = signInScreen("terms")
        // The error redirect is handed straight to the web view client as if the page had
        // navigated to the app's redirect URI.
        intro.web().client().shouldOverrideUrlLoading(intro.web(), "au.gov.my.medicare:/oidcclient/redirect_uri?error=unauthorized_client")
        endsWithDialog(intro, R.string.mygov_check_details, 704)

        // The server never issued this token, so its refresh_token grant is refused with
        // invalid_grant. The screen must then show the invalid-token dialog and delete the stored
        // token.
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
        // The cancel button posts action=cancel, which the server answers with an access_denied
        // redirect. The screen ends with 703 and shows no dialog.
        submitSignInForm(cancelled, "", button = "cancel")
        assertEquals(703, shadowOf(cancelled).resultCode)
        assertTrue(cancelled.isFinishing && dialogTexts().isEmpty())
        cancelled.close()

        val closed = signInScreen("terms")
        // A URL carrying _eventId=close does not end the screen. It sends it back to its
        // importantInformationFragment instead.
        closed.web().client().shouldOverrideUrlLoading(closed.web(), shadowOf(closed.web()).lastLoadedUrl + "&_eventId=close")
        assertEquals(R.id.importantInformationFragment, destination(closed).destination.id)
    }

    /** The link named [text] on the online account's page, as the signed-in web view shows it. */
    private fun WebView.link(text: String): String =
        Regex("<a href=\"([^\"]+)\">$text</a>").find(open(Request.Builder().url(server.baseUrl + "/moaonline/").build())!!)!!.groupValues[1]

    @Test
    fun job9_aSignInErrorInTheSignedInWebViewEndsTheSession() {
        val home = signIn(server, "alex")
        // An error redirect reaching the signed-in web view also ends the session, and the stored
        // refresh token must be cleared.
        home.web().client().shouldOverrideUrlLoading(home.web(), "au.gov.my.medicare:/oidcclient/redirect_uri?error=not_linked")
        endsWithDialog(home, R.string.mygov_not_linked_error_message, 705)
        assertNull(identity.getRefreshToken(app))

        // The screen opened straight from MedicareContract reacts in two ways. An access_denied
        // redirect ends it with 703 and no dialog. The server's session-expired page ends it with
        // the service-unavailable dialog and RESULT_OK.
        val denied = Screens.start(MedicareContract().createIntent(app, null)) as MedicareActivity
        denied.web().client().shouldOverrideUrlLoading(denied.web(), "au.gov.my.medicare:/oidcclient/redirect_uri?error=access_denied")
        assertEquals(703, shadowOf(denied).resultCode)
        assertTrue(denied.isFinishing)
        denied.close()

        val expired = Screens.start(MedicareContract().createIntent(app, null)) as MedicareActivity
        expired.web().client().shouldOverrideUrlLoading(expired.web(), server.baseUrl + "/mga/sps/session/expired")
        endsWithDialog(expired, R.string.mygov_service_not_available, Activity.RESULT_OK)
    }

    @Test
    fun job15_aWebServiceOpensOverHomeAndItsPageRefreshesTheTasks() {
        val home = signIn(server, "alex")
        // Waits for both the tasks and the menu, since the claims button lives in the menu and
        // ADDR01's task text is checked later.
        waitUntil { "Check your address" in texts(home) && "Claims history" in texts(home) }

        Screens.click(home, "View claim history")
        waitUntil { home.web().isShown }
        assertEquals(server.baseUrl + "/moaonline/#/mobile/claims", shadowOf(home.web()).lastLoadedUrl)

        // The page completes a task through the account's API, then tells the app through its bridge.
        home.web().open(Request.Builder().url(server.baseUrl + "/moa-api/user/tasks/manage")
            .post("{\"taskCode\":\"ADDR01\",\"actionCode\":\"COMPLETE\"}".toRequestBody("application/json".toMediaType())).build())
        // The bridge is taken from the shadow's registered JavaScript interfaces. postMessage runs
        // on its own thread, as calls from a page's JavaScript do, and join() waits for it to
        // return.
        val bridge = shadowOf(home.web()).getJavascriptInterface("moaNativeInterface") as MedicareActivity.JavaScriptBridge
        thread { bridge.postMessage("{\"refresh\":\"Tasks\"}") }.join()
        // Back closes the web view and the home reloads its tasks. ADDR01, now managed on the
        // server, is filtered out, and the next task shows instead.
        home.onBackPressedDispatcher.onBackPressed()

        waitUntil { !home.web().isShown && "Update your bank details" in texts(home) && "Check your address" !in texts(home) }
    }

    @Test
    fun job21_aPdfLinkIsDownloadedWithTheSessionAndOpensInTheViewer() {
        val home = signIn(server, "alex")

        home.web().client().shouldOverrideUrlLoading(home.web(), home.web().link("Statement"))

        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val viewer = shadowOf(home).nextStartedActivity
        assertEquals(PdfAttachmentViewerActivity::class.java.name, viewer.component!!.className)
        val file = File(viewer.getParcelableExtra<Uri>("pdf_file_uri")!!.path!!)
        // Downloads are saved under filesDir/temp, and the viewer gets the file's URI as
        // "pdf_file_uri".
        assertEquals(File(app.filesDir, "temp"), file.parentFile)
        assertTrue(file.readText(Charsets.ISO_8859_1).contains("Medicare statement 21234567011"))
    }

    @Test
    fun job24_theWalletLinkOpensTheWalletWithTheCertificateToken() {
        val home = signIn(server, "alex")

        home.web().client().shouldOverrideUrlLoading(home.web(), home.web().link("Save to wallet"))

        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val wallet = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, wallet.action)
        val jwt = wallet.data.toString().removePrefix("https://pay.google.com/gp/v/save/")
        // The second dot-separated part of a JWT is its Base64url payload, where the server puts
        // the person's name.
        assertTrue(String(Base64.getUrlDecoder().decode(jwt.split(".")[1])).contains("Alex Smith"))
    }

    @Test
    fun job28_aFileInputOffersTheChooserWithTheCameraAndHandsThePhotoBack() {
        val home = signIn(server, "alex")
        var chosen: Array<Uri>? = null
        // Hand-built FileChooserParams let the test call onShowFileChooser without a page. They
        // ask for images or PDFs, without capture.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*", "application/pdf")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = null
        }

        // Returning true tells the WebView that the app has taken the callback and will answer it.
        assertTrue(shadowOf(home.web()).webChromeClient.onShowFileChooser(home.web(), { chosen = it }, params))

        val chooser = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser must carry exactly one extra initial intent, and it must be the camera
        // capture.
        val camera = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // An OK result with no data intent is treated as the camera's photo. The callback receives
        // the URI the capture intent gave as EXTRA_OUTPUT.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, null)
        assertEquals(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT), chosen!!.single())
    }

    @Test
    fun job31_backOnHomeAsksThenSignsOutOfTheAccount() {
        val home = signIn(server, "alex")
        waitUntil { "Make a claim" in texts(home) }

        home.onBackPressedDispatcher.onBackPressed()
        waitUntil { app.getString(R.string.confirm_logout) in dialogTexts() }
        clickInDialog("Yes")

        // 6 is the result the home screen sets when logout is confirmed.
        assertEquals(6, shadowOf(home).resultCode)
        assertTrue(home.isFinishing)
        waitUntil { shadowOf(home.web()).lastLoadedUrl == server.baseUrl + "/moaonline/logout" }
        // Replaying the web view's last request reaches the server's logout route, which removes
        // the session. The access call then gets a 401 carrying NO_SESSION.
        home.web().open(home.web().lastRequest())
        val access = home.web().open(Request.Builder().url(server.baseUrl + "/moa-api/profile/access").build())!!
        assertTrue(access.contains("NO_SESSION"))
    }

    @Test
    fun job21_aDataDownloadIsSavedAndOpensInTheViewerWithTheTypeThePageGave() {
        val home = signIn(server, "alex")
        val pdf = "%PDF-1.4 statement".toByteArray()
        val bridge = shadowOf(home.web()).getJavascriptInterface("moaNativeInterface") as MedicareActivity.JavaScriptBridge
        // The docType sent through the bridge before the download must reach the viewer as its
        // "docType" extra.
        thread { bridge.postMessage("{\"docType\":\"VDS\"}") }.join()

        // A data: URL download with a generic MIME type is still decoded from Base64 and opened in
        // the viewer.
        shadowOf(home.web()).downloadListener.onDownloadStart(
            "data:application/octet-stream;base64," + Base64.getEncoder().encodeToString(pdf), "", "", "application/octet-stream", 0)

        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val viewer = shadowOf(home).nextStartedActivity
        assertEquals("VDS", viewer.getStringExtra("docType"))
        assertTrue(File(viewer.getParcelableExtra<Uri>("pdf_file_uri")!!.path!!).readBytes().contentEquals(pdf))
    }

    @Test
    fun job21_aPdfDataLinkIsSavedWithItsBase64Intact() {
        val home = signIn(server, "alex")
        val pdf = "%PDF-1.4 ".toByteArray() + byteArrayOf(-5, -17, -66)
        val data = Base64.getEncoder().encodeToString(pdf)
        assertTrue(data.contains("+"))

        home.web().client().shouldOverrideUrlLoading(home.web(), "data:application/pdf;base64,$data")

        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val viewer = shadowOf(home).nextStartedActivity
        assertTrue(File(viewer.getParcelableExtra<Uri>("pdf_file_uri")!!.path!!).readBytes().contentEquals(pdf))
    }
}
