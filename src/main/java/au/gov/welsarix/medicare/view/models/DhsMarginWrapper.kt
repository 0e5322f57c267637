/*
 * Converts a margin given as a dimension resource, a dp count or raw pixels into pixels.
 * MarginBuilder resolves the value against a Context at build time, and the wrapper only carries
 * the result.
 */
package au.gov.welsarix.medicare.view.models

import android.content.Context
import android.util.TypedValue

class DhsMarginWrapper private constructor(private val margin: Int) {

    class MarginBuilder(
        private var type: Type = Type.DIMEN,
        private var value: Int = 0
    ) {
        fun build(context: Context) : DhsMarginWrapper {
            val pixels = when {
                // Values below 1 skip conversion, so the default 0 is 0 px for any type, and PX
                // passes through unchanged; DP 8 at density 2.0 gives 16 px after truncation.
                value < 1 -> value
                type == Type.DIMEN -> context.resources.getDimension(value).toInt()
                type == Type.DP -> {
                    dpToPx(context, value)
                }
                else -> value
            }
            return DhsMarginWrapper(pixels)
        }

        private fun dpToPx(context: Context, dp: Int): Int {
            val metrics = context.resources.displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                metrics
            ).toInt()
        }
    }

    enum class Type {
        DIMEN,
        DP,
        PX
    }

    fun getMargin(): Int {
        return margin
    }
}
