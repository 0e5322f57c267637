/*
 * Drives the start screen under Robolectric against either StandInServer or a one-route JDK
 * HttpServer on the loopback interface, and checks three start-up rules. The public message dialog
 * is shown only once, even after the screen pauses and resumes. A message flagged to block leaves
 * no "Sign in" text on screen. A stored refresh token plus a saved welcome name turn the start
 * screen into a returning-user choice. Each test calls Screens.pointAt before the screen is built,
 * so the messages the screen loads come from that test's server.
 */
package au.gov.welsarix.medicare.activities

import android.content.Intent
import android.os.Looper
import app.di.CryptoModule
import app.identity.IdentityServiceImpl
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.click
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.launch
import au.gov.welsarix.medicare.activities.Screens.next
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import au.gov.welsarix.medicare.utils.PreferencesEnum
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The rules the start screen rests on: the public message, its blocking flag, and who is registered. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {

    @Test
    fun thePublicMessageIsShownOncePerProcess() = StandInServer().use { server ->
        Screens.pointAt(server)
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(app, StartActivity::class.java)).setup()
        waitUntil { "Notice" in dialogTexts() }

        // Pausing and resuming gives the screen a chance to run its start-up work again. The sleep
        // lets any background fetch come back, and idling the main looper delivers it, so a second
        // dialog, if one were posted, would be counted.
        start.pause().resume()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aBlockingMessageHidesSignIn() {
        // Port 0 lets the system pick a free port. The one route serves a single message that is
        // both shown and blocking.
        val messages = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        messages.createContext("/public-messages.json") { ex ->
            val body = """{"messages": [{"android": {"flagShow": true, "flagBlock": true}, "title": "Outage",
                "body": "Sign-in is unavailable.", "alertType": "error"}]}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        messages.start()
        try {
            Screens.pointAt("http://127.0.0.1:${messages.address.port}")
            val start = Screens.start(Intent(app, StartActivity::class.java))
            waitUntil { "Outage" in dialogTexts() }

            assertFalse(texts(start).contains("Sign in"))
        } finally {
            // stop(0) closes the server without waiting for open exchanges, and being in finally
            // it runs even when an assertion fails.
            messages.stop(0)
        }
    }

    @Test
    fun aRegisteredUserSkipsOnboardingAndSignsInWithTheirPin() = StandInServer().use { server ->
        Screens.pointAt(server)
        // The refresh token in secure storage and the welcome name are written before launch, so
        // the start screen finds a registered user.
        IdentityServiceImpl(CryptoModule.provideSecureStorage(app, CryptoModule.keyAlgorithm(), CryptoModule.cipherTransformation()))
            .storeRefreshToken(app, "a-refresh-token")
        PreferencesEnum.WELCOME_NAME.setString(app, "Alex")

        val start = next(launch())
        assertTrue(texts(start).containsAll(listOf("Welcome back", "Alex", "Sign in as Alex", "Sign in as someone else")))

        click(start, "Sign in as Alex")
        // The PIN sign-in is requested through the "action" extra of the next activity the start
        // screen starts.
        assertEquals("pinLogin", shadowOf(start).nextStartedActivity.getStringExtra("action"))
    }
}
