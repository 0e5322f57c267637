/*
 * Converts dp and sp sizes to whole pixels using the context's display metrics, and wraps lookups
 * of color and string resources.
 */
package app.helpers

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * toInt truncates the result, so 10.5 dp at density 1.5 gives 15.75 and returns 15.
 */
fun dpToPx(context: Context, dp: Float): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics,
    ).toInt()

fun dpIntToPx(context: Context, dp: Int) = dpToPx(context, dp.toFloat())

fun spToPx(context: Context, sp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()

fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

fun getStringRes(context: Context, @StringRes resId: Int): String = context.getString(resId)
