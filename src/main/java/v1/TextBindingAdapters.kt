/*
 * Binding adapters: inputError sets a TextInputLayout's error text, with null clearing it, and
 * android:textStyle maps a style string to a typeface.
 */
package v1

import android.graphics.Typeface
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout

object TextBindingAdapters {

    @JvmStatic
    @BindingAdapter("inputError")
    fun setTextInputError(view : TextInputLayout, error : String?) {
        view.error = error
    }

    @JvmStatic
    @BindingAdapter("android:textStyle")
    fun setTextStyle(v : TextView, style : String) {
        // Either order of bold and italic gives BOLD_ITALIC, and any other string gives NORMAL;
        // the null typeface selects the default family.
        when (style) {
            "bold" -> v.setTypeface(null, Typeface.BOLD)
            "italic" -> v.setTypeface(null, Typeface.ITALIC)
            "bold|italic" -> v.setTypeface(null, Typeface.BOLD_ITALIC)
            "italic|bold" -> v.setTypeface(null, Typeface.BOLD_ITALIC)
            else -> v.setTypeface(null, Typeface.NORMAL)
        }
    }
}
