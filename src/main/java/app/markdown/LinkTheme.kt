/*
 * Starts from Markwon's default theme and changes only how links are drawn: links lose their
 * underline and take the colour read once from resources at construction.
 */
package app.markdown

import android.content.Context
import android.text.TextPaint
import app.helpers.getColorCompat
import au.gov.welsarix.expressplus.medicare.R
import io.noties.markwon.core.MarkwonTheme

class LinkTheme(context: Context) : MarkwonTheme(MarkwonTheme.builderWithDefaults(context)) {
    private val linkColor = context.getColorCompat(R.color.bt_centrelink_blue)

    override fun applyLinkStyle(paint: TextPaint) {
        paint.isUnderlineText = false
        paint.color = linkColor
    }
}
