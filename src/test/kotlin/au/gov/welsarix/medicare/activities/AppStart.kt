package au.gov.welsarix.medicare.activities

import android.app.Activity
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * The README's start command (not a test: its name matches no test pattern, so `mvn test` leaves
 * it out). It starts the stand-in server, points the app's settings at it, starts the app from its
 * launcher under Robolectric and prints what each screen shows until the start screen. A first
 * start shows the onboarding pages; the runner pages through them as a new user would.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private fun show(screen: Activity) {
        println("== ${screen.javaClass.simpleName}")
        texts(screen).forEach { println("   $it") }
    }

    @Test
    fun start() = StandInServer().use { server ->
        Screens.pointAt(server)
        println("Stand-in server at ${server.baseUrl}")
        var screen = Screens.launch()
        show(screen)
        if (!screen.isFinishing) {
            Screens.click(screen, "Next")
            Screens.click(screen, "Finish")
        }
        screen = Screens.next(screen)
        show(screen)
        runCatching { Screens.waitUntil { dialogTexts().isNotEmpty() } }
        println("-- dialog")
        dialogTexts().forEach { println("   $it") }
    }
}
