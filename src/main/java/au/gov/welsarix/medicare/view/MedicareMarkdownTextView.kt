/*
 * Both constructors end in the three-argument one. It sets RTL text direction for right-to-left
 * configurations, makes link spans respond to taps, and turns off nested scrolling.
 */
package au.gov.welsarix.medicare.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * An [AppCompatTextView] whose links can be clicked.
 */
class MedicareMarkdownTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.textViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            textDirection = TEXT_DIRECTION_RTL
        }
        // LinkMovementMethod sends taps to ClickableSpan objects, so only text that carries such
        // spans gains clickable links.
        movementMethod = LinkMovementMethod.getInstance()
        isNestedScrollingEnabled = false
    }
}
