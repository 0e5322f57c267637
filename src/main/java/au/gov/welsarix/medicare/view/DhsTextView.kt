/*
 * Extends AppCompatTextView so text reads right to left when the device layout direction is RTL.
 * The two-argument constructor delegates to the three-argument one with the default textViewStyle
 * attribute.
 */
package au.gov.welsarix.medicare.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class DhsTextView : AppCompatTextView {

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
        // In left-to-right layouts, textDirection is left as the style or XML set it.
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            textDirection = TEXT_DIRECTION_RTL
        }
    }

}
