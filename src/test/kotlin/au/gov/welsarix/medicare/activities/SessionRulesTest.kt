/*
 * Checks the rules the session journeys depend on, one at a time. The version gate is tested
 * directly on access details parsed from JSON. The lifecycle tests hold the signed-in screen's
 * ActivityController so they can destroy, recreate, pause and resume it. signedInScreen repeats
 * the sign-in helpers up to the start screen's result and then builds the next screen itself,
 * without waiting for the landing page the way home does.
 */
package au.gov.welsarix.medicare.activities

import android.view.MotionEvent
import android.webkit.WebView
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.find
import au.gov.welsarix.medicare.activities.Screens.next
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import au.gov.welsarix.medicare.models.access.MedicareAccessDetails
import com.google.gson.Gson
import contracts.MedicareContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import standin.StandInServer

/** The rules the session jobs rest on: the version gate, the idle limit, and how errors end a session. */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    private val server = StandInServer()

    @After
    fun stop() = server.close()

    /**
     * The given JSON becomes the minimumAppVersion field; passing "null" gives details with no
     * minimum.
     */
    private fun minimum(json: String) = Gson().fromJson("""{"minimumAppVersion": $json}""", MedicareAccessDetails::class.java)

    @Test
    fun theVersionGateComparesTheAppAndTheDeviceWithTheServersMinimum() {
        // Worked cases against app 4.11.0: "4.11" counts as equal, "4.11.1" is above it, and
        // "4.9.5" is below it because 9 is compared numerically with 11. A missing minimum never
        // blocks.
        assertFalse(minimum("""{"androidVersion": "4.11"}""").isLessThanMinimumVersion("4.11.0"))
        assertTrue(minimum("""{"androidVersion": "4.11.1"}""").isLessThanMinimumVersion("4.11.0"))
        assertFalse(minimum("""{"androidVersion": "4.9.5"}""").isLessThanMinimumVersion("4.11.0"))
        assertFalse(minimum("null").isLessThanMinimumVersion("4.11.0"))
        // Device level 35 is below a required "36" and so is unsupported; an equal level of 35
        // passes.
        assertTrue(minimum("""{"androidVersion": "5.0", "androidSystem": "36"}""").isOsVersionUnsupported(35))
        assertFalse(minimum("""{"androidVersion": "5.0", "androidSystem": "35"}""").isOsVersionUnsupported(35))
    }

    /** [username] signed in from [start]; the signed-in screen's lifecycle is the test's to move. */
    private fun signedInScreen(start: StartActivity, username: String): ActivityController<MedicareActivity> {
        val intro = loginScreen(start)
        submitSignInForm(intro, username)
        kickOff(intro.findViewById(R.id.login_web_view))
        // The result is passed to the start screen without waiting for the intro screen to finish,
        // and the screen it starts is built here so that its controller stays with the test.
        shadowOf(start).receiveResult(intro.intent, shadowOf(intro).resultCode, shadowOf(intro).resultIntent)
        return Robolectric.buildActivity(MedicareActivity::class.java, shadowOf(start).nextStartedActivity).setup()
    }

    @Test
    fun anAndroidBelowTheMinimumIsToldSoWithNoDownloadEvenWhenThatScreenIsRecreated() {
        val start = startScreen(server)
        val medicare = signedInScreen(start, "jamie")
        returnTo(start, medicare.get())
        // For "jamie" the update screen is expected to be the one that says Android is too old.
        val update = Robolectric.buildActivity(ForceUpdateActivity::class.java, shadowOf(start).nextStartedActivity).setup()

        medicare.destroy()
        // Recreating after the signed-in screen is gone checks that the message and the missing
        // download button still hold without the screen that led here.
        update.recreate()

        assertTrue(texts(update.get()).contains(app.getString(R.string.not_supported_message)))
        assertNull(find(update.get().window.decorView, "Download now"))
    }

    @Test
    fun aSecondRecreationShowsTheTabChosenAfterTheFirst() {
        val medicare = signedInScreen(startScreen(server), "alex")
        // The first recreation waits until the home page is showing, so the tab is chosen after
        // start-up navigation has settled.
        waitUntil { onPage(medicare.get(), R.id.home_page_fragment) }
        medicare.recreate()
        tab(medicare.get(), R.id.menu_fragment)

        medicare.recreate()

        assertTrue(onPage(medicare.get(), R.id.menu_fragment))
    }

    @Test
    fun aTouchRestartsTheIdleTimeAndTheCheckWaitsForTheRest() {
        ShadowAlarmManager.setAutoSchedule(true)
        val start = startScreen(server)
        val medicare = signInFrom(start, "alex")

        minutesPassIdle(10)
        // A bare ACTION_DOWN sent through dispatchTouchEvent counts as a touch and resets the idle
        // time.
        medicare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Worked: ten minutes before the touch do not count, so only five idle minutes have
        // passed, under the fifteen-minute limit.
        minutesPassIdle(5)
        assertFalse(medicare.isFinishing)

        // Five plus ten makes fifteen minutes since the touch, which reaches the limit, so result
        // code 5 follows.
        minutesPassIdle(10)
        returnTo(start, medicare)
        assertEquals(5, shadowOf(medicare).resultCode)
    }

    @Test
    fun aTimeoutClosesTheScreenInFrontThenEachScreenBelowAsItComesBack() {
        ShadowAlarmManager.setAutoSchedule(true)
        val start = startScreen(server)
        val medicare = signedInScreen(start, "alex")
        val web = medicare.get().findViewById<WebView>(R.id.medicare_webView)
        // A pdf: URL offered to the client is expected to start a statement screen above the
        // signed-in screen.
        web.client().shouldOverrideUrlLoading(web, "pdf://moa-ihs/statement/21234567011.pdf")
        waitUntil { shadowOf(medicare.get()).peekNextStartedActivity() != null }
        val statement = next(medicare.get())
        // Pausing and stopping puts the signed-in screen in the background, as it is while the
        // statement screen covers it.
        medicare.pause().stop()

        minutesPassIdle(15)
        waitUntil { statement.isFinishing }
        // At the timeout only the screen in front finishes, and it does so with result code 5.
        assertEquals(5, shadowOf(statement).resultCode)

        // The screen below applies the timeout only when it is resumed. The start screen then
        // shows the dialog.
        medicare.start().resume()
        returnTo(start, medicare.get())
        assertTrue(dialogTexts().contains("Session timed out"))
    }

    @Test
    fun theErrorPageEndsTheSessionAndTheStartScreenSaysTheServiceIsUnavailable() {
        val start = startScreen(server)
        val medicare = signInFrom(start, "alex")
        val web = medicare.findViewById<WebView>(R.id.medicare_webView)

        // Offering the error route is expected to end the session with result code 9 and a
        // signed-out dialog.
        web.client().shouldOverrideUrlLoading(web, server.baseUrl + "/moaonline/#/mobile/error")
        returnTo(start, medicare)

        assertEquals(9, shadowOf(medicare).resultCode)
        assertTrue(dialogTexts().containsAll(listOf("Signed out", app.getString(R.string.service_not_available_alert_msg))))
    }

    @Test
    fun withoutASessionTheServersMessageIsShownAndOkClosesTheSignedInScreen() {
        Screens.pointAt(server)
        // The contract intent is built with a null input and without any sign-in, so the server's
        // sign-in-again message is expected.
        val medicare = Screens.start(MedicareContract().createIntent(app, null))

        waitUntil { "Please sign in again." in dialogTexts() }
        clickInDialog("OK")

        assertTrue(medicare.isFinishing)
    }
}
