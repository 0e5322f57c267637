/*
 * Horizontal RadioGroup drawn as a segmented control. It shows one equal-width SegmentRadioButton
 * per distinct string, with neighbouring borders overlapping and only the outer ends rounded.
 * Styling, an optional initial value and an option list are read once from XML attributes in init.
 * setValues rebuilds the buttons only when the set of strings changes. Each button's tag holds its
 * text, and the value property checks whichever button's tag equals the selected string.
 */
package au.gov.welsarix.medicare.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.util.Log
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import au.gov.welsarix.expressplus.medicare.R
import app.component.StyleableIds

class LinearRadioGroup(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs) {

    private val logTag = "LinearRadioGroup"

    /**
     * Insertion-ordered, so buttons follow the given order and duplicate strings collapse into one
     * button.
     */
    val values: MutableSet<String> = LinkedHashSet()

    private val horizontalPadding: Int

    private val verticalPadding: Int

    private val cornerRadius: Int

    // Also used as the stroke width, so neighbouring borders overlap
    private val itemSpacing: Int

    private val strokeColor: Int

    private val uncheckedFillColor: Int

    private val uncheckedTextColor: Int

    private val checkedFillColor: Int

    private val checkedTextColor: Int

    private val textSize: Int

    /**
     * An empty string means nothing is selected. The value is kept even when no button matches, so
     * a later rebuild can check the matching button.
     */
    private var selectedValue: String

    private fun createItemLayoutParams(margin: Int): LayoutParams {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        // Zero width with weight 1 splits the row's width equally among all buttons.
        params.width = 0
        params.weight = 1.0f
        params.setMargins(margin, 0, 0, 0)
        return params
    }

    private fun readInitialValue(array: TypedArray): String {
        return when (array.hasValue(10)) {
            // A present but null string falls back to empty, meaning no selection.
            true -> array.getString(10) ?: ""
            false -> ""
        }
    }

    private fun readValues(array: TypedArray): Collection<String> {
        return when (array.hasValue(11)) {
            true -> {
                // Each CharSequence becomes a String; duplicates survive here and only collapse
                // once added to values.
                val textArray = array.getTextArray(11)
                ArrayList<String>(
                    textArray
                        .size
                ).apply {
                    for (charSequence in textArray) {
                        add(charSequence.toString())
                    }
                }
            }
            false -> emptySet()
        }
    }

    private fun populateButtons(collection: Collection<String>?) {
        // Order is ignored: setting [A, B] after [B, A] keeps the old buttons in their old order.
        // A list with duplicates, such as [A, A, B], differs in size from values, so it still
        // forces a rebuild.
        if (valuesMatch(collection)) return
        values.clear()
        removeAllViews()
        // Null or empty input leaves no buttons and an empty values set.
        if (!(collection == null || collection.isEmpty())) {
            // values is filled before any button exists because setChecked paints corners using
            // values.size to find the last button.
            values.addAll(collection)
            var index = 0
            for (text in values) {
                val radioButton = SegmentRadioButton(
                    getContext(),
                    index,
                    text,
                    textSize
                )
                // A button starts checked only when a non-empty selectedValue equals its text.
                if (selectedValue.length <= 0 || selectedValue != text) {
                    radioButton.isChecked = false
                } else radioButton.isChecked = true
                // Every button after the first gets a left margin of minus itemSpacing. With the
                // default 5px, its 5px stroke then sits over the previous button's stroke instead
                // of doubling it.
                radioButton.layoutParams = createItemLayoutParams(
                    if (index == 0) 0
                    else itemSpacing * -1
                )
                radioButton.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
                addView(radioButton)
                index++
            }
        }
    }

    private fun valuesMatch(collection: Collection<String>?): Boolean {
        // Null matches only when no buttons exist, so setValues(null) clears a populated group.
        return if (collection == null) values.isEmpty()
        else values.size == collection.size && values.containsAll(collection)
    }

    var value: String
        get() = selectedValue
        set(value) {
            Log.d(logTag, "setValue: $value")
            selectedValue = value
            var i = 0
            while (i < childCount) {
                // The cast holds because populateButtons adds only SegmentRadioButtons.
                val button = getChildAt(i) as RadioButton
                // Matching is by tag (the button text), so at most one button ends up checked.
                button.isChecked = button.tag == value
                i++
            }
            // An empty value also resets RadioGroup's own checked id.
            if (value.length == 0) clearCheck()
        }

    init {
        Log.d(logTag, "init")
        orientation = HORIZONTAL
        // Weighted children are given at least the size of the largest child.
        isMeasureWithLargestChildEnabled = true
        val color = ContextCompat.getColor(context, R.color.medicareGreen)
        val array = context.obtainStyledAttributes(attrs, StyleableIds.LinearRadioGroup, 0, 0)
        // Each second argument is the pixel fallback used when that attribute is absent, for
        // example 35 for horizontal padding.
        horizontalPadding = array.getDimensionPixelSize(3, 35)
        verticalPadding = array.getDimensionPixelSize(4, 15)
        cornerRadius = array.getDimensionPixelSize(2, 15)
        itemSpacing = array.getDimensionPixelSize(7, 5)
        strokeColor = array.getColor(0, color)
        uncheckedFillColor = array.getColor(1, ContextCompat.getColor(context, R.color.medicare_transparent))
        uncheckedTextColor = array.getColor(8, color)
        checkedFillColor = array.getColor(5, color)
        checkedTextColor = array.getColor(6, ContextCompat.getColor(context, R.color.styleGuideWhite))
        textSize = array.getDimensionPixelSize(9, 15)
        // Must be set before populateButtons so the matching button starts checked.
        selectedValue = readInitialValue(array)
        Log.d(logTag, "Provided value is $selectedValue")
        populateButtons(readValues(array))
        array.recycle()
    }

    fun setValues(valueSet: Set<String>?) {
        populateButtons(valueSet)
    }

    fun setValues(valueArray: Array<String>?) {
        populateButtons(if (valueArray != null) valueArray.asList() else null)
    }

    fun setValues(list: List<String>?) {
        populateButtons(list)
    }

    inner class SegmentRadioButton(
        context: Context,
        private val index: Int,
        text: String,
        textSizePx: Int
    ) : AppCompatRadioButton(context) {
        /**
         * Colours are repainted on every check change, whether it comes from the user, the value
         * setter or populateButtons.
         */
        override fun setChecked(checked: Boolean) {
            super.setChecked(checked)
            setTextColor(if (checked) checkedTextColor else uncheckedTextColor)
            applyBackground(if (checked) checkedFillColor else uncheckedFillColor)
        }

        // Only the outer ends of the first and last button are rounded
        private fun buildCornerRadii(i: Int): FloatArray {
            // With three buttons and a cornerRadius of 15, index 0 gets rounded left corners,
            // index 2 gets rounded right corners and index 1 stays square. A lone button is
            // rounded at both ends.
            val start = if (i == 0) cornerRadius else 0
            val end = if (i == values.size - 1) cornerRadius else 0
            val radii = FloatArray(8)
            val startF = start.toFloat()
            val endF = end.toFloat()
            // cornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left.
            radii[0] = startF
            radii[1] = startF
            radii[2] = endF
            radii[3] = endF
            radii[4] = endF
            radii[5] = endF
            radii[6] = startF
            radii[7] = startF
            return radii
        }

        private fun applyBackground(color: Int) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadii = buildCornerRadii(index)
            drawable.setColor(color)
            // The stroke width equals itemSpacing, which is the width the negative margins
            // overlap.
            drawable.setStroke(itemSpacing, strokeColor)
            background = drawable
        }

        init {
            // The id is the position, so RadioGroup reports the checked button's index as its
            // checked id.
            id = index
            gravity = Gravity.CENTER
            // The value setter finds this button by this tag.
            tag = text
            setText(text)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
            // An empty StateListDrawable hides the radio circle, leaving only the text and
            // background.
            buttonDrawable = StateListDrawable()
        }
    }
}
