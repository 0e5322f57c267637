/*
 * Draws a horizontal filled box with a coloured stripe beside a content frame. The init block
 * reads the stripe colour and fallback text from the DhsMessageBox attributes, inflates the layout
 * and shows any fallback text. Every text setter wraps its input in a DhsTextViewFactory and
 * passes it to setContent. setContent unwraps the context to find a LifecycleOwner, then
 * renderContent swaps the frame's child. When no owner is found, the new content is dropped
 * without error.
 */
package au.gov.welsarix.medicare.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.component.StyleableIds
import app.helpers.getColorCompat
import app.view.ViewFactory
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.view.models.DhsTextViewFactory

class DhsMessageBox(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val stripeView: View
    private var stripeColour: Int
    private val contentFrame: FrameLayout

    /**
     * Steps through ContextWrapper base contexts until one is a LifecycleOwner, and returns null
     * when the chain ends without one.
     */
    private fun getLifecycleOwner(): LifecycleOwner? {
        var cont: Context? = context
        while (cont !is LifecycleOwner && cont != null) {
            cont = (cont as ContextWrapper).baseContext
        }
        return cont as? LifecycleOwner
    }

    init {
        orientation = HORIZONTAL
        val defaultColor = context.getColorCompat(R.color.bt_centrelink_blue)
        var fallback = ""
        // Index 0 is read as the stripe colour and index 1 as the fallback text, so these indices
        // must match the order of StyleableIds.DhsMessageBox.
        val array = context.theme.obtainStyledAttributes(attrs, StyleableIds.DhsMessageBox, 0, 0)
        try {
            stripeColour = array.getColor(0, defaultColor)
            fallback = array.getString(1) ?: ""
        } finally {
            // Recycling in finally releases the TypedArray even when a read throws.
            array.recycle()
        }

        val view = LayoutInflater.from(context)
            .inflate(R.layout.dhs_live_data_message_box, this, true).apply {
                ViewCompat.setBackground(this, ContextCompat.getDrawable(context, R.drawable.bt_styles_filled))
            }

        stripeView = view.findViewById<View>(R.id.v_stripe)!!
        stripeView.setBackgroundColor(stripeColour)
        contentFrame = view.findViewById<FrameLayout>(R.id.fl_content)!!
        // An absent or empty attribute leaves the content frame empty.
        if (fallback.isNotEmpty()) {
            setMessageBoxText(fallback)
        }
    }

    fun renderContent(newContent: ViewFactory, lifecycleOwner: LifecycleOwner) {
        // Clearing first keeps exactly one child in the frame after each render.
        contentFrame.removeAllViews()
        contentFrame.addView(newContent.createView(this.context, lifecycleOwner))
    }

    fun setContent(newContent: ViewFactory) {
        getLifecycleOwner()?.let { lifecycleOwner ->
            renderContent(newContent, lifecycleOwner)
        }
    }

    fun setMessageBoxText(@StringRes text: Int) {
        setContent(DhsTextViewFactory.ViewFactoryBuilder().setStringRes(text).build())
    }

    /**
     * A null text does nothing and returns null, leaving the current content shown.
     */
    fun setMessageBoxText(text: CharSequence?): Unit? = text?.let {
        setContent(DhsTextViewFactory.ViewFactoryBuilder().setText(it).build())
    }

    fun setMessageBoxText(stringLive: LiveData<CharSequence>) {
        setContent(
            DhsTextViewFactory.ViewFactoryBuilder().setLiveData(stringLive).build()
        )
    }

    fun setStripeColour(@ColorRes colourRes: Int) {
        // Resource id 0 means no colour, so the stripe keeps its current colour.
        if (colourRes == 0) {
            return
        }
        val colour = context.getColorCompat(colourRes)
        stripeView.setBackgroundColor(colour)
        invalidate()
    }
}
