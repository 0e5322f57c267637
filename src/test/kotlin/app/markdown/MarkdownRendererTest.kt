/*
 * Checks MarkdownRenderer's output: the plain text and spans it produces, how its links are
 * styled, and what they do when clicked. A rendered body is shown in the markdown dialog layout to
 * prove its spans survive into the TextView. Prompted links ask first and open a browser only
 * after OK, while unprompted links open it at once. Opening a URL with no browser shows the error
 * dialog.
 */
package app.markdown

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.TextPaint
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.helpers.ModalDialog
import au.gov.welsarix.expressplus.medicare.R
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MarkdownRendererTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val url = "https://example.org/status"

    /**
     * single() fails unless the text holds exactly one link span.
     */
    private fun Spanned.link() = getSpans(0, length, LinkSpan::class.java).single()
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun publicMessageMarkdownShowsInTheStartDialogWithItsLinkStyledAndHandled() {
        val clicked = mutableListOf<String>()
        // The link handler receives the clicked URL in place of any default action.
        val body = MarkdownRenderer.Builder(activity).setLinkHandler { clicked += it }.build()
            .render("The **online account** is down.\nSee [our site]($url).\n\n* first\n* second\n\nThanks")
        ModalDialog.infoPreset().setLayout(R.layout.dhs_dialog_markdown_message_modal)
            .setTitle("Service notice").setMessage(body).show(activity)

        // Cast to Spanned to show the dialog kept the spans instead of flattening them to plain
        // text.
        val shown = dialogText(R.id.tv_modal_body).text as Spanned
        assertEquals("Service notice", dialogText(R.id.tv_modal_title).text.toString())
        // A paragraph runs straight into the bullet list after it; other paragraphs are a blank line apart.
        assertEquals("The online account is down. See our site.\nfirst\nsecond\n\nThanks", shown.toString())
        val strong = shown.getSpans(0, shown.length, StrongEmphasisSpan::class.java).single()
        assertEquals("online account", shown.substring(shown.getSpanStart(strong), shown.getSpanEnd(strong)))
        val link = shown.link()
        assertEquals("our site", shown.substring(shown.getSpanStart(link), shown.getSpanEnd(link)))
        // updateDrawState applied to a fresh TextPaint shows how the link is drawn: without
        // underline, in the blue colour.
        val paint = TextPaint().also(link::updateDrawState)
        assertFalse(paint.isUnderlineText)
        assertEquals(ContextCompat.getColor(activity, R.color.bt_centrelink_blue), paint.color)

        link.onClick(dialogText(R.id.tv_modal_body))
        assertEquals(listOf(url), clicked)
    }

    @Test
    fun promptedLinkAsksBeforeLeavingTheAppWhileUnpromptedOpensAtOnce() {
        val app = shadowOf(activity.application)
        MarkdownRenderer.renderMarkdownWithPrompt(activity, "[site]($url)").link().onClick(activity.window.decorView)
        // The prompt starts nothing; only its dialog appears.
        assertNull(app.nextStartedActivity)
        assertTrue(dialogText(R.id.tv_modal_body).text.startsWith("This will leave the app"))
        val buttons = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.ll_dialog_buttons)
        assertEquals("OK", (buttons.getChildAt(0) as TextView).text.toString())
        // OK is the first button in the row, and clicking it starts the VIEW intent for the link's
        // URL.
        buttons.getChildAt(0).performClick()
        val opened = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse(url), opened.action to opened.data)

        // With prompt set to false the click starts the intent at once, with no dialog.
        MarkdownRenderer.renderMarkdownWithPrompt(activity, "[site]($url)", prompt = false).link().onClick(activity.window.decorView)
        assertEquals(Uri.parse(url), app.nextStartedActivity.data)
    }

    @Test
    fun linkWithNoBrowserShowsTheErrorDialog() {
        // With activity checking on, the VIEW intent resolves to nothing, so openUrl shows its
        // error dialog rather than throwing.
        shadowOf(activity.application).checkActivities(true)
        openUrl(url, activity)
        assertEquals("Error", dialogText(R.id.tv_modal_title).text.toString())
        assertEquals("Failed to find a browser on your device.", dialogText(R.id.tv_modal_body).text.toString())
    }
}
