/*
 * Builds a ViewFactory that inflates a data-bound text view from a DhsTextSource.
 * ViewFactoryBuilder forwards the text setters to a TextSourceBuilder and builds it once, in
 * build. The margins stay as builders and are resolved each time a view is created. For the
 * default layouts, createView applies the style, margins and link handling to the tv_text view; a
 * custom layout gets only the binding variable and the lifecycle owner.
 */
package au.gov.welsarix.medicare.view.models

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.view.DhsTextView

import app.view.ViewFactory

class DhsTextViewFactory private constructor(
    private val styleRes: Int,
    private val textSource: DhsTextSource,
    private val marginLeft: DhsMarginWrapper.MarginBuilder,
    private val marginTop: DhsMarginWrapper.MarginBuilder,
    private val marginRight: DhsMarginWrapper.MarginBuilder,
    private val marginBottom: DhsMarginWrapper.MarginBuilder
) : ViewFactory {

    override fun createView(context: Context, lifecycleOwner: LifecycleOwner): View {
        // Inflated with no parent and not attached, so the caller adds the root to its own
        // container.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            textSource.getLayoutId(),
            null,
            false
        )

        // 21 is the binding variable id of the text source
        binding.setVariable(21, textSource)
        // A lifecycle owner lets LiveData used in the layout's binding expressions update the
        // view.
        binding.lifecycleOwner = lifecycleOwner

        if (textSource.isDefaultLayout()) {
            // Throws if the default layout lacks a DhsTextView with id tv_text.
            val dhsTextView = binding.root.findViewById<DhsTextView>(R.id.tv_text)!!
            TextViewCompat.setTextAppearance(dhsTextView, styleRes)

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The margins are built here with this context, so DIMEN and DP values follow its
            // resources and screen density.
            layoutParams.setMargins(
                marginLeft.build(context).getMargin(),
                marginTop.build(context).getMargin(),
                marginRight.build(context).getMargin(),
                marginBottom.build(context).getMargin()
            )

            dhsTextView.layoutParams = layoutParams
            // Link handling is set from the current text and, for LiveData, set again on each new
            // value.
            textSource.observe(lifecycleOwner) { setLinkMovement(dhsTextView, it) }
        }

        return binding.root
    }

    private fun setLinkMovement(view: DhsTextView, linksAllowed: Boolean) {
        // With links present the movement method makes link spans respond to taps; without links
        // the method is cleared.
        if (linksAllowed) {
            view.movementMethod = LinkMovementMethod.getInstance()
        } else {
            view.movementMethod = null
        }
    }

    class ViewFactoryBuilder {
        /**
         * Defaults are the bt_body style and four margins of DIMEN 0, which resolve to 0 px.
         */
        private var styleRes: Int = R.style.bt_body
        private val marginLeftBuilder = DhsMarginWrapper.MarginBuilder()
        private var marginTopBuilder = DhsMarginWrapper.MarginBuilder()
        private var marginRightBuilder = DhsMarginWrapper.MarginBuilder()
        private var marginBottomBuilder = DhsMarginWrapper.MarginBuilder()
        private var textSourceBuilder = DhsTextSource.TextSourceBuilder()

        fun setStringRes(@StringRes stringRes: Int): ViewFactoryBuilder {
            textSourceBuilder.setStringRes(stringRes)
            return this
        }

        fun setLiveData(stringLive: LiveData<CharSequence>): ViewFactoryBuilder {
            textSourceBuilder.setLiveData(stringLive)
            return this
        }

        fun setText(charSequence: CharSequence): ViewFactoryBuilder {
            textSourceBuilder.setText(charSequence)
            return this
        }

        /**
         * Throws if a string resource or LiveData source was chosen without a usable value, since
         * TextSourceBuilder.build checks for one.
         */
        fun build(): DhsTextViewFactory {
            return DhsTextViewFactory(
                styleRes = styleRes,
                textSource = textSourceBuilder.build(),
                marginLeft = marginLeftBuilder,
                marginTop = marginTopBuilder,
                marginRight = marginRightBuilder,
                marginBottom = marginBottomBuilder
            )
        }

    }
}
