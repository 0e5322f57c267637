/*
 * Follows the first screens from the launcher through onboarding, the start screen's public
 * message and the terms shown before a first sign-in. Each test points the app at its own
 * StandInServer in @Before and closes it in @After. terms() skips onboarding and opens the terms
 * screen. link() finds a clickable span by the text it covers, so a test can tap a link inside a
 * paragraph the same way a finger would.
 */
package au.gov.welsarix.medicare.activities

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.app
import au.gov.welsarix.medicare.activities.Screens.click
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.destination
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.launch
import au.gov.welsarix.medicare.activities.Screens.next
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import au.gov.welsarix.medicare.activities.introduction.IntroductionActivity
import au.gov.welsarix.medicare.utils.PreferencesEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Jobs 1 to 6: from the launcher to the start screen, onboarding, and the terms before sign-in. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val server = StandInServer()

    @Before
    fun settings() = Screens.pointAt(server)

    @After
    fun stop() = server.close()

    /**
     * Of all the ClickableSpans, the one whose start-to-end text equals text is chosen; single()
     * fails when there is none or more than one.
     */
    private fun link(view: TextView, text: String) =
        (view.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).single { s.substring(s.getSpanStart(it), s.getSpanEnd(it)) == text } }

    /** The terms screen as StartActivity opens it for someone who has not signed in before. */
    private fun terms(): IntroductionActivity {
        // Setting the flag skips onboarding, so the launcher goes straight to the start screen.
        PreferencesEnum.HAS_SEEN_ON_BOARDING.setBoolean(app, true)
        val start = next(launch())
        click(start, "Sign in")
        return next(start) as IntroductionActivity
    }

    @Test
    fun job1_theLauncherOpensTheStartScreenOnceOnboardingWasSeen() {
        PreferencesEnum.HAS_SEEN_ON_BOARDING.setBoolean(app, true)
        val intro = launch()

        // Once onboarding has been seen, the launched IntroductionActivity finishes at once and
        // passes control to the start screen.
        assertTrue(intro is IntroductionActivity && intro.isFinishing)
        assertTrue(next(intro) is StartActivity)
    }

    @Test
    fun job2_onboardingPagesThroughToTheStartScreen() {
        val intro = launch()
        // Without the flag, the launched screen stays and opens on the onboarding destination.
        assertEquals(R.id.onBoardingFragment, destination(intro).destination.id)

        // Onboarding has two pages: Next moves to the second, and Finish sets the flag and opens
        // the start screen.
        click(intro, "Next")
        click(intro, "Finish")

        assertTrue(next(intro) is StartActivity)
        assertTrue(PreferencesEnum.HAS_SEEN_ON_BOARDING.getBoolean(app, false))
    }

    @Test
    fun job3_theStartScreenShowsThePublicMessageFromTheServer() {
        PreferencesEnum.HAS_SEEN_ON_BOARDING.setBoolean(app, true)
        val start = next(launch())

        // The notice dialog comes from the server, so the test polls for it before reading it.
        waitUntil { "Notice" in dialogTexts() }
        assertTrue(dialogTexts().any { it.startsWith("Scheduled maintenance") })
        clickInDialog("OK")
        // Once the dialog is closed, the start screen shows the version name and code as "4.11.0
        // (110)".
        assertTrue(texts(start).containsAll(listOf("Sign in", "4.11.0 (110)")))
    }

    @Test
    fun job4_signingInTheFirstTimeShowsTheTermsThenTheSignInPage() {
        val intro = terms()
        assertEquals("terms", intro.intent.getStringExtra("action"))
        assertTrue(texts(intro).contains("By continuing you agree to the terms of use."))

        click(intro, "I agree")

        val login = destination(intro)
        assertEquals(R.id.loginFragment, login.destination.id)
        // Agreeing to the terms leads to the login destination with action "register".
        assertEquals("register", login.arguments!!.getString("action"))
    }

    @Test
    fun job5_theTermsLinkShowsTheFullTerms() {
        val intro = terms()
        val terms = intro.findViewById<TextView>(R.id.tv_terms)

        // The span's onClick is called directly, which is what tapping the linked words would do.
        link(terms, "terms of use").onClick(terms)
        waitUntil { destination(intro).destination.id == R.id.mapTermsOfUseFragment }

        val page = intro.findViewById<WebView>(R.id.wv_terms)
        // The full terms load from a local asset page, not from the server.
        assertEquals("file:///android_asset/map_terms.html", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun job6_thePrivacyLinkWarnsThenOpensThePrivacyNotice() {
        val intro = terms()
        val privacy = intro.findViewById<TextView>(R.id.tv_privacy_text)

        link(privacy, "privacy notice").onClick(privacy)
        waitUntil { "This will open a page outside the app." in dialogTexts() }
        clickInDialog("OK")

        // The privacy notice opens outside the app as a view intent, and only after OK in the
        // warning dialog.
        val browser = shadowOf(intro).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse(app.getString(R.string.privacy_url)), browser.data)
    }
}
