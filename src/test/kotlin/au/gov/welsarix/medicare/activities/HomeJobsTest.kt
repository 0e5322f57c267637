/*
 * Walks the signed-in paths through MedicareActivity against a StandInServer whose users lead to
 * different pages: terry meets the terms first and morgan the card choice. homePage and signIn
 * return the activity, and the tests move through it by tabs, the more menu, taps and dialogs.
 * They then check the visible texts, the navigation destination (onPage), the address loaded in
 * the web view (shownPage) or the intent started. Steps wait with waitUntil where screens fill
 * from server calls.
 */
package au.gov.welsarix.medicare.activities

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.click
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Issue 9's signed-in jobs: home, the road-blocks, cards, the more menu, tasks, help, privacy, acknowledgements, terms. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, closed by
     * stop().
     */
    private val server = StandInServer()

    @After
    fun stop() = server.close()

    /**
     * Robolectric records the last loadDataWithBaseURL call, so this returns the HTML the terms
     * web view was given.
     */
    private fun termsShown(home: MedicareActivity) = shadowOf(home.findViewById<WebView>(R.id.wv_terms)).lastLoadDataWithBaseURL.data

    @Test
    fun job10_homeShowsTheWelcomeTheLastVisitTheTasksAndTheServices() {
        val home = homePage(server, "alex")
        waitUntil { texts(home).containsAll(listOf("Welcome Alex Smith", "Update your bank details", "Check your address", "Popular", "Claims history")) }
        // The visit time varies, so only its prefix is matched.
        assertTrue(texts(home).any { it.startsWith("Last accessed ") })

        tap(home, "Make a claim")

        // A service tile loads its route in the in-app web view.
        assertEquals(server.baseUrl + "/moaonline/#/mobile/claim", shownPage(home))
    }

    @Test
    fun job11_termsNotYetAcceptedAreShownAndAcceptingThemLeadsHome() {
        // terry has not yet accepted the terms, so sign-in leads to them instead of home.
        val home = signIn(server, "terry")
        waitUntil { onPage(home, R.id.moaTermsOfUseFragment) }
        assertTrue(termsShown(home).contains("Use this app for your own Medicare details only."))

        click(home, "Accept")

        waitUntil { "Welcome Terry Jones" in texts(home) }
        assertTrue(onPage(home, R.id.home_page_fragment))
    }

    @Test
    fun job12_someoneWithTwoCardsChoosesOneAndSavesItAsTheirDefault() {
        val home = signIn(server, "morgan")
        waitUntil { onPage(home, R.id.multiCardFragment) }

        // The form's two fields in view order: card number, then IRN.
        val (card, irn) = views(home).filterIsInstance<EditText>()
        card.setText("2987654341")
        irn.setText("1")
        click(home, "Continue")
        // The confirmation groups the ten digits 4, 5, 1, and the server stores them with the IRN:
        // 2987654341 plus 1 gives 29876543411.
        waitUntil { "Save card 2987 65434 1?" in dialogTexts() }
        clickInDialog("Yes")

        // The default is saved on the server after Yes, so wait until it is set before reading it.
        waitUntil { "Welcome Morgan Lee" in texts(home) && server.defaultCard("morgan") != null }
        assertEquals("29876543411", server.defaultCard("morgan"))
    }

    @Test
    fun job13_theCardsTabPagesFromTheMedicareCardToTheDonorCard() {
        val home = homePage(server, "alex")
        tab(home, R.id.card_fragment)
        val pager = views(home).filterIsInstance<ViewPager2>().single()
        val title = { home.findViewById<Toolbar>(R.id.toolbar).title.toString() }
        // The pager has the Medicare and donor pages, and the toolbar title follows the page
        // shown.
        waitUntil { pager.adapter?.itemCount == 2 && title() == "Medicare card" }

        pager.currentItem = 1

        waitUntil { title() == "Organ donor card" }
    }

    @Test
    fun job14_aServiceInTheMoreMenuOpensInsideTheApp() {
        val home = homePage(server, "alex")
        fromMoreMenu(home, "Immunisation history")
        assertEquals(server.baseUrl + "/moaonline/#/mobile/immunisationhistory", shownPage(home))
    }

    @Test
    fun job16_aTaskDoneOnTheServerLeavesTheList() {
        val home = homePage(server, "alex")
        waitUntil { "Check your address" in texts(home) }

        tap(home, "Check your address")
        // Done marks the task finished on the server, and the list reloads without it.
        clickInDialog("Done")

        waitUntil { "Check your address" !in texts(home) }
        assertTrue("Update your bank details" in texts(home))
    }

    @Test
    fun job17_helpShowsThePageTopicsAndSearchesAllTopics() {
        val home = homePage(server, "alex")
        shadowOf(home).clickMenuItem(R.id.help_menu)
        waitUntil { onPage(home, R.id.helpFragment) }
        assertTrue(texts(home).containsAll(listOf("Your home page", "Offline documents")))

        click(home, "All topics")
        // Passing true submits the query at once.
        views(home).filterIsInstance<SearchView>().single().setQuery("donor", true)

        waitUntil { "Your digital card" in texts(home) }
        // The search replaces the page's topics with the matches for donor.
        assertFalse("Your home page" in texts(home))
    }

    @Test
    fun job18_thePrivacyStatementShowsAndItsLinksWarnBeforeLeaving() {
        val home = homePage(server, "alex")
        (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(R.id.privacy_fragment)
        waitUntil { onPage(home, R.id.privacy_fragment) }
        val page = home.findViewById<WebView>(R.id.privacy_web_view)
        // The privacy page is loaded as base64 data, so it is decoded before the check.
        assertTrue(String(Base64.decode(shadowOf(page).lastLoadData.data, Base64.DEFAULT)).contains("<h1>Privacy notice</h1>"))

        // Hands an outside link to the web view's client, as a tap on it would.
        page.client().shouldOverrideUrlLoading(page, "https://www.health.example/privacy")

        waitUntil { "This link opens in your web browser." in dialogTexts() }
    }

    @Test
    fun job19_acknowledgementsListTheLibrariesAndTheirLinksWarnBeforeLeaving() {
        val home = homePage(server, "alex")
        fromMoreMenu(home, "Acknowledgements")
        waitUntil { "AndroidPdfViewer (v3.2.0-beta.3)" in texts(home) }

        click(home, "https://github.com/mhiew/AndroidPdfViewer")
        waitUntil { "This link opens in your web browser." in dialogTexts() }
        clickInDialog("Continue")

        val browser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://github.com/mhiew/AndroidPdfViewer"), browser.data)
    }

    @Test
    fun job20_theMoreMenuShowsTheTermsOfUseWithoutButtons() {
        val home = homePage(server, "alex")
        fromMoreMenu(home, "Terms of use")
        waitUntil { onPage(home, R.id.moaTermsOfUseReadOnlyFragment) }
        assertTrue(termsShown(home).contains("Use this app for your own Medicare details only."))
        // The read-only terms have no Accept button.
        assertFalse("Accept" in texts(home))
    }
}
