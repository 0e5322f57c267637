package text

import android.text.Spanned
import android.text.style.ClickableSpan

/**
 * Tells whether a text holds links that a LinkMovementMethod can act on.
 */
object LinkDetector {
    @JvmStatic
    fun hasLinks(text: CharSequence?): Boolean =
        text is Spanned && text.getSpans(0, text.length, ClickableSpan::class.java).isNotEmpty()
}
