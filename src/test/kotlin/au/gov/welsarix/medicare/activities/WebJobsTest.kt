package au.gov.welsarix.medicare.activities

import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Issue 10's jobs: sign-in, the web journeys inside the app, downloads, the wallet, uploads, logout. */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest {
    private val server = StandInServer()

    @After
    fun stop() = server.close()

    @Test
    fun job7_theFirstSignInGoesThroughTheSignInPageToTheSignedInHome() {
        val home = signIn(server, "alex")

        waitUntil { "Welcome Alex Smith" in texts(home) }
    }
}
