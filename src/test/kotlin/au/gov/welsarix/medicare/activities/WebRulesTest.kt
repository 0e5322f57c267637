/*
 * Checks the URL rules of the sign-in and signed-in web view clients, and how the app handles load
 * errors, page dialogs and downloads the server cannot serve. Each test reaches a screen through a
 * fresh StandInServer and calls the client callbacks directly. The signed-in checks look at
 * shouldOverrideUrlLoading's return value, the activity started next, the result code and whether
 * the web view is shown. The sign-in checks look at the last loaded URL and the extra headers the
 * web view sent with it.
 */
package au.gov.welsarix.medicare.activities

import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The web view clients' URL rules and load errors that the sign-in and web journeys rest on. */
@RunWith(RobolectricTestRunner::class)
class WebRulesTest {
    private val server = StandInServer()

    @After
    fun stop() = server.close()

    @Test
    fun theSignedInWebViewKeepsAccountPagesAndHandsEveryOtherUrlToTheApp() {
        val home = signIn(server, "alex")
        val web = home.web()
        // False keeps an account page inside the web view. True means the app took the URL itself,
        // as it does for about:blank.
        assertFalse(web.client().shouldOverrideUrlLoading(web, server.baseUrl + "/moaonline/#/mobile/claims"))
        assertTrue(web.client().shouldOverrideUrlLoading(web, "about:blank"))

        waitUntil { "Claims history" in Screens.texts(home) } // the menu that the button opens from has loaded
        Screens.click(home, "View claim history")
        waitUntil { web.isShown }
        // The mobile home route closes the web view and returns to the native home.
        web.client().shouldOverrideUrlLoading(web, server.baseUrl + "/moaonline/mobile/home")
        waitUntil { !web.isShown }

        // A covid route's last segment becomes the irnNumber extra of the certificate screen.
        web.client().shouldOverrideUrlLoading(web, server.baseUrl + "/moaonline/mobile/covid/2")
        val certificate = shadowOf(home).nextStartedActivity
        assertEquals(CovidImmunisationRecordActivity::class.java.name, certificate.component!!.className)
        assertEquals("2", certificate.getStringExtra("irnNumber"))

        // Any other site first shows the leave-the-app dialog. Continue then opens the URL as a
        // view intent.
        web.client().shouldOverrideUrlLoading(web, "https://www.example.org/help")
        waitUntil { app.getString(R.string.browser_leave_msg) in dialogTexts() }
        clickInDialog("Continue")
        waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://www.example.org/help"), shadowOf(home).nextStartedActivity.data)

        // The mobile error route finishes home with result code 9.
        web.client().shouldOverrideUrlLoading(web, server.baseUrl + "/moaonline/mobile/error")
        assertEquals(9, shadowOf(home).resultCode)
        assertTrue(home.isFinishing)
    }

    @Test
    fun duringSignInAForeignStateIsIgnoredOtherSitesWarnAndPagesCarryTheToken() {
        val intro = loginScreen(startScreen(server))
        val web = intro.findViewById<WebView>(R.id.login_web_view)
        val authorize = shadowOf(web).lastLoadedUrl

        // The state differs from the one the sign-in sent, so the code must not be exchanged. The
        // sleep and waitUntil give any exchange a chance to finish before the checks.
        web.client().shouldOverrideUrlLoading(web, "au.gov.my.medicare:/oidcclient/redirect_uri?state=someone-else&code=stolen")
        Thread.sleep(300)
        waitUntil { true }
        // No code was exchanged: the page was not left and no error came back.
        assertEquals(authorize, shadowOf(web).lastLoadedUrl)
        assertTrue(dialogTexts().isEmpty())

        web.client().shouldOverrideUrlLoading(web, "https://www.example.org/")
        waitUntil { app.getString(R.string.browser_leave_msg) in dialogTexts() }
        clickInDialog("Cancel")

        submitSignInForm(intro, "alex")
        // After sign-in the web view loads /moaonline/kickoff with a bearer token. A later account
        // page is loaded by the app itself, so the method returns true and the page carries that
        // Authorization header plus route=APP.
        waitUntil { shadowOf(web).lastLoadedUrl.endsWith("/moaonline/kickoff") }
        val bearer = shadowOf(web).lastAdditionalHttpHeaders["Authorization"]
        assertTrue(web.client().shouldOverrideUrlLoading(web, server.baseUrl + "/moaonline/step-up"))
        assertEquals(server.baseUrl + "/moaonline/step-up", shadowOf(web).lastLoadedUrl)
        assertEquals(mapOf("Authorization" to bearer, "route" to "APP"), shadowOf(web).lastAdditionalHttpHeaders)
        // Another site that names the server in its query is still another site: the user is warned.
        web.client().shouldOverrideUrlLoading(web, "https://www.example.org/?from=" + server.baseUrl)
        waitUntil { app.getString(R.string.browser_leave_msg) in dialogTexts() }
    }

    @Test
    fun aPageThatFailsToLoadEndsTheSessionOnceButAFailingTrackerDoesNot() {
        val home = signIn(server, "alex")
        val web = home.web()
        // Reports a main-frame connection error for the given URL, as a WebView does when a page
        // cannot be reached.
        fun fail(url: String) = web.client().onReceivedError(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        })

        // A failing third-party script leaves the session running.
        fail("https://www.googletagmanager.com/gtm.js")
        assertFalse(home.isFinishing)

        // A failing account page finishes the screen. Counting the dialogs that are showing checks
        // that the service-unavailable message appears exactly once.
        fail(server.baseUrl + "/moaonline/")
        assertTrue(home.isFinishing)
        waitUntil { app.getString(R.string.mygov_service_not_available) in dialogTexts() }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    @Test
    fun thePagesAlertAndConfirmAreAskedNativelyAndAHomeRouteInItsConsoleReturnsHome() {
        val home = signIn(server, "alex")
        val web = home.web()
        val chrome = shadowOf(web).webChromeClient
        // JsResult's lambda is its result receiver. The shadow records whether cancel() was
        // called.
        val confirm = JsResult {}
        var alerted = false

        chrome.onJsConfirm(web, server.baseUrl + "/moaonline/", "Submit this claim?", confirm)
        waitUntil { "Submit this claim?" in dialogTexts() }
        clickInDialog("Cancel")
        assertTrue(shadowOf(confirm).wasCancelled())
        chrome.onJsAlert(web, server.baseUrl + "/moaonline/", "Claim submitted.", JsResult { alerted = it.result })
        waitUntil { "Claim submitted." in dialogTexts() }
        clickInDialog("OK")
        // OK confirms the alert, so the result the page receives is true.
        assertTrue(alerted)

        waitUntil { "Claims history" in Screens.texts(home) } // the menu that the button opens from has loaded
        Screens.click(home, "View claim history")
        waitUntil { web.isShown }
        // A console log naming the /mobile/home route closes the web view, as the home route's URL
        // does.
        chrome.onConsoleMessage(ConsoleMessage("route changed to /mobile/home", "", 1, ConsoleMessage.MessageLevel.LOG))
        waitUntil { !web.isShown }
    }

    @Test
    fun aDocumentOrWalletTokenTheServerCannotGiveIsReportedToTheUser() {
        val home = signIn(server, "alex")
        val web = home.web()

        web.client().shouldOverrideUrlLoading(web, "pdf://moa-ihs/statement/missing")
        // The server has no statement for this path, so the download fails and the app reports it
        // in a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Failed to download statement. Please try again later." }
        // A page's data download cut short is not Base64 that decodes.
        shadowOf(web).downloadListener.onDownloadStart("data:application/octet-stream;base64,JVBERi0xL", "", "", "application/octet-stream", 0)
        // The truncated Base64 cannot be decoded, so the failed data download adds a second toast.
        waitUntil { ShadowToast.shownToastCount() == 2 }

        // The server gives no JWT for IRN 9, so a dialog reports the failure and no wallet
        // activity starts.
        web.client().shouldOverrideUrlLoading(web, "gpay://moaonline/wallet/9")
        waitUntil { "Failed to get COVID-19 digital certificate, please try again later." in dialogTexts() }
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
