/*
 * Builds and shows a styled modal Android dialog. A Builder, often pre-filled by one of the
 * presets, collects the icon, colours, texts and buttons. Its show() optionally records an action,
 * then wraps the settings in a ModalDialog and calls showDialog with the chosen layout. showDialog
 * launches on the lifecycle scope of the context's owner, fills whichever known views the layout
 * has, adds one MaterialButton per labelled DialogButton, and shows the dialog only while the
 * context is alive. Every click closes the dialog inside a ClickTracer enter/exit pair; a button's
 * action runs after the dialog is dismissed.
 */
package app.helpers

import app.action.ActionTracker
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import au.gov.welsarix.expressplus.medicare.R
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import tracing.ClickTracer

/**
 * Holds one dialog's settings. The constructor is private, so instances come only from
 * Builder.show, which creates a new one on each call.
 */
class ModalDialog private constructor(
        private val fullscreen: Boolean,
        private val cancelable: Boolean,
        private val icon: TextContent,
        private val iconColor: ColorTint,
        private val iconStyle: Int,
        private val title: TextContent,
        private val subtitle: TextContent,
        private val subtitleStyle: Int,
        private val message: TextContent,
        private val buttons: List<DialogButton>,
        private val closeIconVisibility: Int,
        private val textAlignStart: Boolean) {

    /**
     * Each preset returns a new Builder, so callers can still override any value before show().
     * The button passed to setButtons here replaces any earlier buttons. None of the presets
     * change iconStyle, which has no setter.
     */
    companion object Presets {
        /**
         * Creates a pre-configured version of [ModalDialog.Builder]
         * for displaying error message.
         */
        fun errorPreset() = Builder().apply {
            setIconResId(R.string.dhs_widgets_cross_circle)
            setIconColor(R.color.bt_error_color)
            setTitleResId(R.string.dhs_widgets_error)
            setButtons(DialogButton(R.string.dhs_widgets_ok, R.style.bt_button_primary_modal_error))
            setSubtitleStyle(R.style.DhsDialogSubTitleTextError)
        }

        /**
         * Creates a pre-configured version of [ModalDialog.Builder]
         * for displaying failure message.
         */
        fun failurePreset() = Builder().apply {
            setIconResId(R.string.dhs_widgets_exclamation_circle)
            setIconColor(R.color.bt_error_color)
            setTitleResId(R.string.dhs_widgets_failed)
            setButtons(DialogButton(R.string.dhs_widgets_ok, R.style.bt_button_primary_modal_error))
            setSubtitleStyle(R.style.DhsDialogSubTitleTextError)
        }

        /**
         * Creates a pre-configured version of [ModalDialog.Builder]
         * for displaying help message.
         */
        fun helpPreset() = Builder().apply {
            // The help preset swaps the layout instead of the icon, so the Builder's default icon
            // text and style still apply if that layout has a tv_modal_image view.
            setLayout(R.layout.dhs_dialog_help_modal)
            setIconColor(R.color.bt_info_color)
            setTitleResId(R.string.dhs_widgets_help)
            setButtons(DialogButton(R.string.dhs_widgets_done, R.style.bt_button_primary_modal_information))
            setSubtitleStyle(R.style.DhsDialogSubTitleText)
        }

        /**
         * Creates a pre-configured version of [ModalDialog.Builder]
         * for displaying information message.
         */
        fun infoPreset() = Builder().apply {
            setIconResId(R.string.dhs_widgets_info_circle)
            setIconColor(R.color.bt_info_color)
            setTitleResId(R.string.dhs_widgets_information)
            setButtons(DialogButton(R.string.dhs_widgets_ok, R.style.bt_button_primary_modal_information))
            setSubtitleStyle(R.style.DhsDialogSubTitleText)
        }

        /**
         * Creates a pre-configured version of [ModalDialog.Builder]
         * for displaying success message.
         */
        fun successPreset() = Builder().apply {
            setIconResId(R.string.dhs_widgets_check_circle)
            setIconColor(R.color.bt_success_color)
            setTitleResId(R.string.dhs_widgets_success)
            setButtons(DialogButton(R.string.dhs_widgets_ok, R.style.bt_button_primary_modal_success))
            setSubtitleStyle(R.style.DhsDialogSubTitleTextSuccess)
        }

        /**
         * Creates a pre-configured version of [ModalDialog.Builder]
         * for displaying warning message.
         */
        fun warningPreset() = Builder().apply {
            setIconResId(R.string.dhs_widgets_exclamation_circle)
            setIconColor(R.color.bt_warning_color)
            setTitleResId(R.string.dhs_widgets_warning)
            setButtons(DialogButton(R.string.dhs_widgets_ok, R.style.bt_button_primary_modal_warning))
            setSubtitleStyle(R.style.DhsDialogSubTitleTextWarning)
        }

        private fun showInternal(dialog: ModalDialog, context: Context, layout: Int) {
            dialog.showDialog(context, layout)
        }

        /**
         * The finally block makes onClickExit run even if dismissing throws, keeping every enter
         * paired with an exit.
         */
        private fun onCloseClick(dialog: Dialog, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                dismissDialog(dialog, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        /**
         * If the button's action throws, onClickExit still runs and the exception then leaves this
         * listener.
         */
        private fun onButtonClick(dialog: Dialog, button: DialogButton, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                dismissAndInvoke(dialog, button, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun dismissDialog(dialog: Dialog, @Suppress("UNUSED_PARAMETER") view: View) {
            dialog.dismiss()
        }

        /**
         * The dialog is already dismissed when the action runs. A button with a null action only
         * closes the dialog.
         */
        private fun dismissAndInvoke(dialog: Dialog, button: DialogButton, @Suppress("UNUSED_PARAMETER") view: View) {
            dialog.dismiss()
            button.action?.invoke()
        }
    }

    /**
     * Creates the Builder class for a [ModalDialog].
     *
     * It's meant to be built with the [Builder] class
     * or one of its pre-configured versions,
     * such as [errorPreset], [infoPreset] or [helpPreset].
     */
    class Builder {
        /**
         * No setter changes this, so showDialog always passes theme 0 and the Dialog takes its
         * theme from the context.
         */
        private var fullscreen = false

        /**
         * Passed to Dialog.setCancelable. When false, back presses and outside taps do not close
         * the dialog.
         */
        private var cancelable = false

        private var textAlignStart = false

        /**
         * Any layout used must contain ll_dialog_buttons, because showDialog adds buttons to it
         * without a null check. Every other view id is optional.
         */
        private var layout = R.layout.dialog_message_modal

        private var icon = TextContent(textRes = R.string.dhs_widgets_check_circle)

        private var iconColor = ColorTint(colorRes = R.color.bt_success_color)
        /**
         * With no setter, every dialog uses this text appearance for its icon on API 23 and above.
         */
        private var iconStyle = R.style.DialogModalSuccessIconSolid

        private var title = TextContent(textRes = R.string.dhs_widgets_success)
        /**
         * Empty text makes showDialog hide the subtitle view unless setSubtitle supplies some.
         */
        private var subtitle = TextContent(text = "")
        private var subtitleStyle = R.style.DhsDialogSubTitleText

        /**
         * Placeholder text shows unless setMessage or setMessageResId replaces it.
         */
        private var message = TextContent(textRes = R.string.dhs_short_lorem_ipsum)

        /**
         * This list is handed to ModalDialog as is, without being copied.
         */
        private val buttons = ArrayList<DialogButton>()

        /**
         * The close icon gets a click listener only when this is View.VISIBLE; GONE and INVISIBLE
         * leave it without one.
         */
        private var closeIconVisibility = View.GONE

        /**
         * Clears the list first, so each call replaces the buttons rather than appending. Calling
         * it with no arguments leaves the dialog with no buttons.
         */
        fun setButtons(vararg buttons: DialogButton) = apply {
            this.buttons.clear()
            this.buttons.addAll(buttons)
        }

        fun setCancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        fun setCloseIconVisibility(closeIconVisibility: Int) = apply {
            this.closeIconVisibility = closeIconVisibility
        }

        /**
         * Only the resource id is stored here; ColorTint turns it into a colour the first time it
         * is applied to a view.
         */
        fun setIconColor(@ColorRes colorRes: Int) = apply {
            iconColor = ColorTint(colorRes = colorRes)
        }

        fun setIconResId(@StringRes textRes: Int) = apply {
            icon = TextContent(textRes = textRes)
        }

        fun setIcon(icon: String) = apply {
            this.icon = TextContent(text = icon)
        }

        fun setLayout(layout: Int) = apply {
            this.layout = layout
        }

        fun setMessageResId(@StringRes textRes: Int) = apply {
            message = TextContent(textRes = textRes)
        }

        fun setMessage(message: Spanned) = apply {
            this.message = TextContent(spanned = message)
        }

        fun setMessage(message: String) = apply {
            this.message = TextContent(text = message)
        }

        fun setSubtitle(subtitle: String) = apply {
            this.subtitle = TextContent(text = subtitle)
        }

        fun setSubtitleStyle(subtitleStyle: Int) = apply {
            this.subtitleStyle = subtitleStyle
        }

        fun setTextAlignStart(textAlignStart: Boolean) = apply {
            this.textAlignStart = textAlignStart
        }

        fun setTitleResId(@StringRes textRes: Int) = apply {
            title = TextContent(textRes = textRes)
        }

        fun setTitle(title: String) = apply {
            this.title = TextContent(text = title)
        }

        /**
         * Shows a confirmation to the user with one or more button for
         * user selection and optional callbacks.
         *
         * @param context The context under which the modal is showing.
         */
        fun show(context: Context, tracker: ActionTracker? = null) {
            // The tracker records the title and message as plain strings from resolve(), so spans
            // are dropped. The action is ended at once; it marks that the dialog was shown, not
            // how long it stayed open.
            tracker?.enterAction("DhsDialog shown")?.apply {
                setAttribute("title", title.resolve(context))
                setAttribute("message", message.resolve(context))
            }?.end()

            // The ColorTint and TextContent objects are shared, not copied. A Builder shown twice
            // therefore reuses a colour already resolved during the first showing.
            showInternal(ModalDialog(fullscreen, cancelable, icon, iconColor, iconStyle, title, subtitle, subtitleStyle, message, buttons, closeIconVisibility, textAlignStart), context, layout)
        }
    }

    /**
     * A button to display in the confirmation dialog.
     *
     * @param content A text to display in the button.
     * @param style The style of the button.
     * @param action An optional action to be performed when the user selects the button.
     */
    class DialogButton private constructor(
            private val content: TextContent,
            val style: Int,
            val action: (() -> Unit)?
    ) {
        constructor(@StringRes labelRes: Int, style: Int, action: (() -> Unit)? = null) : this(TextContent(textRes = labelRes), style, action)
        constructor(label: String, style: Int, action: (() -> Unit)? = null) : this(TextContent(text = label), style, action)

        /**
         * Used by showDialog to skip buttons. For example, the label " " counts as empty because
         * String labels are checked with isBlank, and a label resource id of 0 counts as empty
         * too.
         */
        internal fun isTextEmpty() = content.isEmpty
        internal fun applyText(textView: TextView) = content.applyTo(textView)
    }

    /**
     * Holds either a colour resource id or a raw colour int, with colorRes == 0 meaning the raw
     * value is used. With both defaults left at 0, the colour applied is 0, which is fully
     * transparent.
     */
    private class ColorTint(
            @ColorRes
            private var colorRes: Int = 0,
            @ColorInt
            private var color: Int = 0
    ) {
        /**
         * On the first call the resource is looked up, stored in color and colorRes is cleared.
         * Later calls reuse the stored value without looking it up again.
         */
        fun applyBackground(view: View) {
            if (colorRes == 0) {
                view.setBackgroundColor(color)
            } else {
                color = ContextCompat.getColor(view.context, colorRes)
                colorRes = 0
                view.setBackgroundColor(color)
            }
        }

        /**
         * Caches the same way as applyBackground, so whichever method runs first does the one
         * resource lookup.
         */
        fun applyTextColor(textView: TextView) {
            if (colorRes == 0) {
                textView.setTextColor(color)
            } else {
                color = ContextCompat.getColor(textView.context, colorRes)
                colorRes = 0
                textView.setTextColor(color)
            }
        }
    }

    /**
     * Exactly one source is meant to be set. If several are set, the checks below use the order
     * richText, text, spanned, then the textRes resource id.
     */
    private class TextContent(
            @StringRes
            private val textRes: Int = 0,
            private val text: String? = null,
            private val richText: Spannable? = null,
            private val spanned: Spanned? = null
    ) {
        /**
         * The final branch loads the resource, so content built only from a resource id needs a
         * valid id here.
         */
        fun resolve(context: Context): String {
            return when {
                richText != null -> richText.toString()
                text != null -> text
                spanned != null -> spanned.toString()
                else -> context.getString(textRes)
            }
        }

        /**
         * Plain text counts as empty when it is blank, but spans count as empty only at zero
         * length. A resource counts as empty only when its id is 0, whatever the string it points
         * to contains.
         */
        val isEmpty: Boolean
            get() = when {
                richText != null -> richText.isEmpty()
                text != null -> text.isBlank()
                spanned != null -> spanned.isEmpty()
                else -> textRes == 0
            }

        /**
         * Spannable and Spanned values are assigned directly, so their styling reaches the
         * TextView. resolve() by contrast flattens them to plain strings.
         */
        fun applyTo(textView: TextView) {
            when {
                richText != null -> textView.text = richText
                text != null -> textView.text = text
                spanned != null -> textView.text = spanned
                else -> textView.setText(textRes)
            }
        }
    }

    /**
     * If no lifecycle owner is found for the context, this returns early and nothing is shown or
     * reported.
     */
    private fun showDialog(context: Context, layout: Int) {
        val lifecycleOwner = AppUtils.findLifecycleOwner(context)
        val scope = lifecycleOwner?.lifecycleScope ?: return

        scope.launch {
            // Passing 0 as the theme asks Dialog to use the context's default dialog theme instead
            // of the fullscreen one.
            val dialog = Dialog(context, if (this@ModalDialog.fullscreen) android.R.style.Theme_Material_Light_NoActionBar_Fullscreen else 0).apply {
                setCancelable(this@ModalDialog.cancelable)
                setContentView(layout)
            }

            // Each lookup may return null when the layout lacks that id. The safe calls below
            // simply skip the missing views.
            val closeIconView = dialog.findViewById<TextView>(R.id.tv_modal_close_icon)
            val iconView = dialog.findViewById<TextView>(R.id.tv_modal_image)
            val divider = dialog.findViewById<View>(R.id.tv_divider_modal)
            val headerDivider = dialog.findViewById<View>(R.id.tv_divider_task_modal)
            val titleView = dialog.findViewById<TextView>(R.id.tv_modal_title)
            val subtitleView = dialog.findViewById<TextView>(R.id.tv_modal_subtitle)
            val messageView = dialog.findViewById<TextView>(R.id.tv_modal_body)

            closeIconView?.apply {
                visibility = closeIconVisibility
            }

            if (closeIconVisibility == View.VISIBLE) {
                closeIconView?.setOnClickListener { v -> onCloseClick(dialog, v) }
            }

            // The icon is text drawn with an icon font. Its colour is set after the text
            // appearance, so iconColor overrides any colour the style sets.
            iconView?.apply {
                icon.applyTo(this)

                // setTextAppearance(int) needs API 23; older versions set the icon font and size directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setTextAppearance(iconStyle)
                } else {
                    typeface = ResourcesCompat.getFont(context, R.font.fa_solid_900)
                    textSize = spToPx(context, 24f).toFloat()
                }
                iconColor.applyTextColor(this)
            }

            // Both dividers are tinted with the icon colour. Their visibility keeps the layout's
            // values unless textAlignStart is set.
            divider?.apply {
                iconColor.applyBackground(this)
            }

            headerDivider?.apply {
                iconColor.applyBackground(this)
            }

            // Start alignment switches from the centred divider to the header divider.
            if (textAlignStart) {
                divider?.visibility = View.GONE
                headerDivider?.visibility = View.VISIBLE
            }

            // The title hides only when the applied text is null or empty, so a title of " " stays
            // visible.
            titleView?.apply {
                title.applyTo(this)
                if (text.isNullOrEmpty()) {
                    visibility = View.GONE
                }
            }

            // The subtitle style is applied only in the centred mode. A start-aligned subtitle
            // keeps the text appearance from the layout.
            subtitleView?.apply {
                subtitle.applyTo(this)
                if (text.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    if (textAlignStart) {
                        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            setTextAppearance(subtitleStyle)
                        } else {
                            setTextAppearance(context, subtitleStyle)
                        }
                    }
                }
            }

            // Unlike the title and subtitle, the message view is never hidden, even when its text
            // is empty.
            messageView?.apply {
                message.applyTo(this)
                if (textAlignStart) {
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
            }

            val buttonsLayout = dialog.findViewById<LinearLayout>(R.id.ll_dialog_buttons)

            // Buttons are added in list order. Each one is themed by wrapping the context in its
            // style, and buttons with empty labels are left out.
            buttons.asSequence().filterNot { it.isTextEmpty() }.forEach { button ->
                val btn = MaterialButton(ContextThemeWrapper(context, button.style), null, 0).apply {
                    minHeight = dpIntToPx(context, 60)
                    button.applyText(this)
                    setOnClickListener { v -> onButtonClick(dialog, button, v) }
                }
                buttonsLayout.addView(btn)
            }

            // Copies the dialog's current window attributes and widens them to MATCH_PARENT. They
            // are applied after show(), so the dialog takes the full width once it is displayed.
            val params = WindowManager.LayoutParams().apply {
                copyFrom(dialog.window?.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
            }

            // Prevent showing if the context is no longer alive.
            if (isContextAlive(context)) {
                dialog.show()
                dialog.window?.attributes = params
            }
        }
    }

    /**
     * Checks if the context is alive. Used to prevent dialog showing leaks.
     */
    private fun isContextAlive(context: Context): Boolean {
        // A context that is not an Activity always counts as alive. An Activity counts as alive
        // until it starts finishing.
        return (context !is Activity) || (!context.isFinishing)
    }
}
