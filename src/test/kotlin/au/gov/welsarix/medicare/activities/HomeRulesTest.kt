/*
 * Checks the rules the signed-in home screens keep, each test on its own StandInServer. The card
 * choice is checked first on the screen, for empty fields and the check digit, and then by the
 * server, and a saved default skips it. CardPagerAdapter is driven directly to show that it builds
 * a new fragment for a repeated request. Task actions are followed to their web route, dialer and
 * browser, and help search is tried on a page with no topics of its own.
 */
package au.gov.welsarix.medicare.activities

import adapters.CardPagerAdapter
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.activities.Screens.click
import au.gov.welsarix.medicare.activities.Screens.clickInDialog
import au.gov.welsarix.medicare.activities.Screens.dialogTexts
import au.gov.welsarix.medicare.activities.Screens.texts
import au.gov.welsarix.medicare.activities.Screens.waitUntil
import au.gov.welsarix.medicare.fragments.DonorDetailsFragment
import au.gov.welsarix.medicare.fragments.MedicareCardFragment
import au.gov.welsarix.medicare.viewmodels.CardsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The rules the signed-in jobs rest on: the card choice, the default card, the card pages, task routes, help search. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    private val server = StandInServer()

    @After
    fun stop() = server.close()

    @Test
    fun theCardScreenShowsWhereToFindTheDetailsAndChecksThemOnTheScreenThenByTheServer() {
        val home = signIn(server, "morgan")
        waitUntil { onPage(home, R.id.multiCardFragment) }
        val help = home.findViewById<TextView>(R.id.tv_find_card_details)
        (help.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(help)
        waitUntil { "Where to find your card details" in dialogTexts() && "TOLTIP" in server.accessLog("morgan") }
        clickInDialog("OK")

        click(home, "Continue")
        // Empty fields fail on the screen, each with its own message.
        waitUntil { texts(home).containsAll(listOf("Please enter card number", "Please enter IRN")) }

        val (card, irn) = views(home).filterIsInstance<EditText>()
        // Under the weighted check, 2,9,8,7,6,5,4,3 times 1,3,7,9,1,3,7,9 sums to 224, so the
        // ninth digit must be 4 and this 5 fails.
        card.setText("2987654351")
        irn.setText("1")
        click(home, "Continue")
        waitUntil { "Invalid Medicare card number" in texts(home) && "Please enter IRN" !in texts(home) }

        // 2123456701 passes the check digit (170 gives 0), but the server does not accept it for
        // morgan, so an error dialog shows and the page stays.
        card.setText("2123456701")
        click(home, "Continue")
        waitUntil { "The card number or IRN you entered is not valid." in dialogTexts() }
        assertTrue("Error" in dialogTexts())
        clickInDialog("OK")
        assertTrue(dialogTexts().isEmpty())
        assertTrue(onPage(home, R.id.multiCardFragment))
    }

    @Test
    fun aSavedDefaultCardSkipsTheCardChoice() {
        val home = homePage(server, "riley")

        assertTrue("Welcome Riley Brown" in texts(home))
        // The server log shows MULDEF for riley, and home opens with no card choice.
        assertTrue("MULDEF" in server.accessLog("riley"))
        assertTrue(onPage(home, R.id.home_page_fragment))
    }

    @Test
    fun eachCardPageGetsANewFragmentOfItsOwnInAnyOrder() {
        val home = homePage(server, "alex")
        tab(home, R.id.card_fragment)
        waitUntil { views(home).filterIsInstance<ViewPager2>().single().adapter != null }
        val cardTab = (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.single()
        val cards = ViewModelProvider(home)[CardsViewModel::class.java]
        // A second adapter over the same tab and view-model data, driven directly.
        val pages = CardPagerAdapter(cardTab, cards.cardsDetails, cards.donorDetails)

        // The pager may first ask for a later page (one it restores or jumps to), and asks again for a page it removed.
        assertTrue(pages.createFragment(1) is DonorDetailsFragment)
        val medicareCard = pages.createFragment(0)
        assertTrue(medicareCard is MedicareCardFragment)
        // Two requests for page 0 must give two fragments, so the adapter cannot cache them.
        assertNotSame(medicareCard, pages.createFragment(0))
    }

    @Test
    fun taskActionsGoWhereTheirRoutesPoint() {
        val home = homePage(server, "alex")
        waitUntil { "Check your address" in texts(home) }

        tap(home, "Update your bank details")
        clickInDialog("Update")
        // Update opens the bank route in the in-app web view, and going back returns to the list.
        assertEquals(server.baseUrl + "/moaonline/#/mobile/bank", shownPage(home))
        home.onBackPressedDispatcher.onBackPressed()
        waitUntil { "Check your address" in texts(home) }

        tap(home, "Check your address")
        clickInDialog("Call us")
        val dialer = shadowOf(home).nextStartedActivity
        // Call us starts the dialer with the number in the route.
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:132011"), dialer.action to dialer.data)

        tap(home, "Update your bank details")
        clickInDialog("Learn more")
        waitUntil { "This link opens in your web browser." in dialogTexts() }
        clickInDialog("Continue")
        val browser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://www.health.example/Bank-Details"), browser.action to browser.data)
        // None of these actions removes a task, and the order stays the same.
        assertEquals(listOf("Update your bank details", "Check your address"), texts(home).filter { it.startsWith("Update") || it.startsWith("Check") })
    }

    @Test
    fun helpOnAPageWithoutTopicsOpensOnAllTopicsAndSearchesTheirKeywords() {
        val home = homePage(server, "alex")
        fromMoreMenu(home, "Terms of use")
        waitUntil { onPage(home, R.id.moaTermsOfUseReadOnlyFragment) }

        shadowOf(home).clickMenuItem(R.id.help_menu)
        waitUntil { onPage(home, R.id.helpFragment) }
        // The terms page has no topics of its own, so help opens on all topics.
        assertTrue(texts(home).containsAll(listOf("Getting started", "Your home page")))

        views(home).filterIsInstance<SearchView>().single().setQuery("SIGN OUT", true)

        waitUntil { "Your home page" !in texts(home) }
        // The search in capitals still finds More services through its keywords and hides the
        // other topics.
        assertEquals(listOf("More services"), texts(home).filter { it in setOf("Getting started", "Your home page", "More services") })
    }
}
