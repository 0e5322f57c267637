/*
 * Checks that CardRenderer draws a Medicare card into a bitmap on its background image and sets
 * that bitmap on an ImageView. Native graphics mode makes the bitmap really drawn, so its size and
 * pixels can be compared with the background resource. The renderer is handed a LayoutInflater
 * that delegates to the activity's own and keeps the last inflated view, so the test can read the
 * text laid out on the card.
 */
package app.helpers

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.cards.CardDetails
import au.gov.welsarix.medicare.models.cards.CardMemberDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardRendererTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Hands out the real inflater's views and keeps the last one, to read what was drawn. */
    private val inflater = object : LayoutInflater(activity) {
        lateinit var drawn: View
        // Returning itself keeps any inflation the renderer does through a cloned inflater on this
        // object, so drawn is still set.
        override fun cloneInContext(newContext: Context) = this
        override fun inflate(resource: Int, root: ViewGroup?): View = activity.layoutInflater.inflate(resource, root).also { drawn = it }
    }

    private fun text(id: Int) = inflater.drawn.findViewById<TextView>(id)

    @Test
    fun medicareCardIsDrawnOnItsBackgroundWithNumberExpiryAndTheMembersFromTheStartIndex() {
        // Seven members with IRNs 1 to 7; a start index of 5 skips the first five, so slots 1 and
        // 2 get members 6 and 7 and slot 3 stays invisible.
        val members = (1..7).map { CardMemberDetails("Member $it", it) }
        val imageView = ImageView(activity)
        CardRenderer.showMedicareCard(activity, inflater, imageView, CardDetails("2123456701", null, 1, "15/09/2027", "G", null, members), 5)

        // The ten digits are grouped 4, 5 and 1.
        assertEquals("2123 45670 1", text(R.id.medicare_card_number).text.toString())
        // The expiry "15/09/2027" is shown as month and year only.
        assertEquals("09/2027", text(R.id.card_expiry_date).text.toString())
        assertEquals(listOf("6" to "Member 6", "7" to "Member 7"), listOf(R.id.tv_irn_1 to R.id.tv_name_1, R.id.tv_irn_2 to R.id.tv_name_2)
            .map { (irn, name) -> text(irn).text.toString() to text(name).text.toString() })
        assertEquals(View.INVISIBLE, text(R.id.tv_name_3).visibility)

        val bitmap = (imageView.drawable as BitmapDrawable).bitmap
        // inScaled is false so the background keeps its pixel size, which the drawn card must
        // match.
        val background = BitmapFactory.decodeResource(activity.resources, R.drawable.card_medicare, BitmapFactory.Options().apply { inScaled = false })
        assertEquals(background.width to background.height, bitmap.width to bitmap.height)
        // Same size but different pixels shows text was drawn on top of the background.
        assertFalse(bitmap.sameAs(background))
    }
}
