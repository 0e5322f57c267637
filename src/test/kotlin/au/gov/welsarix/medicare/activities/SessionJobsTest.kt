/*
 * Drives whole session journeys on Robolectric against a StandInServer: each test signs a user in
 * through the shared helpers, then moves time, sends a broadcast or calls the web view client by
 * hand, and checks what the app does next. The start screen is kept in a field because it stays
 * under the signed-in screen, and returnTo must hand it that screen's result before it shows a
 * dialog or starts another screen. Time moves on two clocks. minutesPassIdle moves the app's idle
 * measure and the main looper. A test that installs a TestScheduler moves RxJava's computation
 * timers by hand. @After removes that scheduler and closes the server.
 */
package au.gov.welsarix.medicare.activities

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.di.CryptoModule
import app.identity.IdentityServiceImpl
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.MedicareApplication
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.click
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.launch
import au.gov.welsarix.medicare.activities.Screens.next
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import au.gov.welsarix.medicare.utils.PreferencesEnum
import au.gov.welsarix.medicare.utils.ScheduledNotificationReceiver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import standin.StandInServer

/** Issue 9's session jobs: force update, timeout and keep-alive, switch user, notifications, environment, leave-app, errors. */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server.
     */
    private val server = StandInServer()
    /**
     * Set by signedIn; a test that reads it without signing in first throws.
     */
    private lateinit var start: StartActivity

    @After
    fun stop() {
        // RxJavaPlugins is static, so the TestScheduler handler from job30 is removed here rather
        // than left in place for tests that run after it.
        RxJavaPlugins.reset()
        server.close()
    }

    /**
     * The start screen is stored because it later has to receive the signed-in screen's result
     * through returnTo.
     */
    private fun signedIn(username: String): MedicareActivity {
        start = startScreen(server)
        return signInFrom(start, username)
    }

    @Test
    fun job29_anAppBelowTheServersMinimumVersionSendsTheUserToTheStore() {
        val medicare = signedIn("casey")
        // For "casey" the signed-in screen is expected to finish by itself; returnTo waits for
        // that and passes its result on, after which the start screen starts the update screen and
        // finishes.
        returnTo(start, medicare)

        val update = next(start)
        assertTrue(start.isFinishing)
        assertTrue(texts(update).contains("Version 9.0.0 of the app is needed. Please update it."))
        click(update, "Download now")
        // The download button is expected to start a market: URI built from the app's own package
        // name.
        assertEquals(Uri.parse("market://details?id=" + app.packageName), shadowOf(update).nextStartedActivity.data)
    }

    @Test
    fun job30_theSessionIsKeptAliveThenTimesOutAfterFifteenIdleMinutes() {
        val ticks = TestScheduler()
        // From here on, computation timers fire only when ticks is advanced, so the nine minutes
        // below pass at once.
        RxJavaPlugins.setComputationSchedulerHandler { ticks }
        // Alarms the app sets now fire as the main looper's clock passes their trigger time, which
        // minutesPassIdle relies on.
        ShadowAlarmManager.setAutoSchedule(true)
        val medicare = signedIn("alex")

        ticks.advanceTimeBy(9, TimeUnit.MINUTES)
        // waitUntil polls because the keep-alive request can reach the server after advanceTimeBy
        // has returned.
        waitUntil { "PTRCHA" in server.accessLog("alex") }

        // Fifteen idle minutes reach the limit. The screen is expected to finish with result code
        // 5, and the start screen then shows the timeout dialog.
        minutesPassIdle(15)
        returnTo(start, medicare)
        assertEquals(5, shadowOf(medicare).resultCode)
        assertTrue(dialogTexts().containsAll(listOf("Session timed out", app.getString(R.string.session_timed_out))))
    }

    @Test
    fun job32_signingInAsSomeoneElseForgetsThisDeviceAndOpensTheTerms() {
        // Waiting for the welcome text makes sure sign-in has finished, and the refresh token has
        // been stored, before the token is read.
        waitUntil { "Welcome Alex Smith" in texts(signedIn("alex")) }
        // The token is read through the same secure storage the app uses, built from the app's
        // crypto module settings, so it can be replayed against the server later.
        val token = IdentityServiceImpl(CryptoModule.provideSecureStorage(app, CryptoModule.keyAlgorithm(), CryptoModule.cipherTransformation()))
            .getRefreshToken(app)!!
        // Onboarding has been seen, so a second launch goes straight to a new start screen.
        val again = next(launch()) as StartActivity

        click(again, "Sign in as someone else")
        assertTrue(dialogTexts().contains("The sign-in details saved for Alex Smith will be removed from this device."))
        clickInDialog("OK")
        waitUntil { texts(again).contains("Sign in") }

        // After the saved details are removed, signing in again starts with the terms, just as a
        // first sign-in does.
        assertEquals("terms", shadowOf(again).nextStartedActivity.getStringExtra("action"))
        val refresh = FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", token).add("client_id", "local-client").build()
        // The old refresh token is sent straight to the token endpoint; a 400 shows the server no
        // longer accepts it.
        assertEquals(400, browser.newCall(Request.Builder().url(server.baseUrl + "/mga/sps/oauth/oauth20/token").post(refresh).build()).execute().code)
    }

    @Test
    fun job33_aScheduledNotificationIsShownAndOpensTheStartScreen() {
        // The app's process runs, but not in front.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(app.packageName, 2, null)
            .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        // The messages extra is split on newlines, so these two lines are expected to become two
        // separate text lines of the notification.
        app.sendBroadcast(Intent(app, ScheduledNotificationReceiver::class.java)
            .putExtra("title", "Reminder").putExtra("messages", "Your claim was paid.\nSee your statement."))
        // Idling the main looper delivers the broadcast, so the notification exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails if the receiver posted more than one notification.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("default", shown.channelId)
        assertEquals("Reminder", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(listOf("Your claim was paid.", "See your statement."),
            shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() })
        // The component of the content intent shows that tapping the notification opens the start
        // screen.
        assertEquals(StartActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun job34_theAppTalksToTheEnvironmentChosenInItsSettings() {
        // The environment selection screen is expected to finish as soon as it has been set up.
        assertTrue(Screens.start(Intent(app, EnvironmentSelectionActivity::class.java)).isFinishing)
        // Environment index 2 with a "vendorMoa" URL reaches the server through other keys than
        // pointAt uses (index 0 and "testMoa"). The notice dialog can appear only if the app uses
        // these keys.
        app.getSharedPreferences("MedicareEnvironmentPreferences", Context.MODE_PRIVATE).edit()
            .putInt("lastEnvironment", 2).putString("vendorMoa", server.baseUrl).commit()
        PreferencesEnum.HAS_SEEN_ON_BOARDING.setBoolean(app, true)

        next(launch())

        waitUntil { "Notice" in dialogTexts() }
    }

    @Test
    fun job35_aLinkOutOfTheAppAsksBeforeOpeningTheBrowser() {
        val medicare = signedIn("alex")
        val web = medicare.findViewById<WebView>(R.id.medicare_webView)

        // The test acts as the web view and offers the client a URL outside the server, as if the
        // user had followed a page link.
        web.client().shouldOverrideUrlLoading(web, "https://www.example.org/help")
        waitUntil { "Leaving the app" in dialogTexts() }
        clickInDialog("Continue")

        // Only after Continue in the warning dialog is a view intent for that same URL expected to
        // be started.
        val browser = shadowOf(medicare).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.org/help", browser.dataString)
    }

    @Test
    fun job36_aPageThatFailsToLoadEndsTheSessionWithServiceNotAvailable() {
        val medicare = signedIn("alex")
        val web = medicare.findViewById<WebView>(R.id.medicare_webView)

        @Suppress("DEPRECATION")
        web.client().onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", server.baseUrl + "/moaonline/#/mobile/claims")

        waitUntil { app.getString(R.string.mygov_service_not_available) in dialogTexts() }
        // The service-unavailable dialog appears while the signed-in screen is already finishing.
        assertTrue(medicare.isFinishing)
    }
}

/** [closed] finishes and [start], back on top, receives its result. */
fun returnTo(start: StartActivity, closed: Activity) {
    // The app ends the screen on its own, which may take several rounds of the looper, so the
    // result is read only after finishing has begun.
    waitUntil { closed.isFinishing }
    // The closed screen's own intent is passed as the request, because that is the intent the
    // start screen started it with.
    shadowOf(start).receiveResult(closed.intent, shadowOf(closed).resultCode, shadowOf(closed).resultIntent)
}

/**
 * [minutes] pass with the user idle: the alarm clock moves on, and so does the idle time the app
 * measures from the last touch on the wall clock (which Robolectric does not move for app code, so
 * the last touch moves back instead).
 */
fun minutesPassIdle(minutes: Long) {
    // Milliseconds are subtracted, so 15 minutes moves the counter back by 900000. This makes the
    // idle time the app computes grow by that much.
    MedicareApplication.counter.addAndGet(-Duration.ofMinutes(minutes).toMillis())
    // idleFor also runs tasks and auto-scheduled alarms that fall due within the span, so the
    // app's idle check runs here.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))
}
