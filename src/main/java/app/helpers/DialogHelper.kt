/*
 * Builds and shows non-cancelable modal dialogs from one shared layout, with an icon glyph, a
 * coloured divider, a title, a body and a column of styled buttons, plus plain AlertDialog
 * builders. Every show* function ends in showModal and differs only in which resources it resolves
 * and which error or warning styles it picks. showModal switches to the main dispatcher to build
 * the views, and each button runs its optional action before dismissing the dialog. Colour
 * arguments differ: some functions take a colour resource id, others an already resolved colour
 * int.
 */
package app.helpers

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import au.gov.welsarix.expressplus.medicare.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import tracing.ClickTracer

object DialogHelper {

    /**
     * Suspends until the launched block has built and shown the dialog, because coroutineScope
     * waits for its child; it does not wait for the user to press a button. An exception thrown
     * while building the dialog reaches the caller through the scope.
     */
    suspend fun showModal(
        context: Context,
        icon: Int,
        iconTextAppearance: Int,
        iconColor: Int,
        title: String,
        message: String,
        buttons: List<ButtonConfig>
    ) = coroutineScope {
        // View work runs on Dispatchers.Main, so callers may invoke this from any dispatcher.
        launch(Dispatchers.Main) {
            val dialog = Dialog(context)
            // Back presses and outside taps cannot close the dialog; only a button dismisses it.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_message_modal)

            val dialogImage = dialog.findViewById<TextView>(R.id.tv_modal_image)
            val dialogDivider = dialog.findViewById<View>(R.id.tv_divider_modal)
            val dialogTitle = dialog.findViewById<TextView>(R.id.tv_modal_title)
            val dialogBody = dialog.findViewById<TextView>(R.id.tv_modal_body)

            // icon is a string resource whose text is drawn as the glyph, in the given colour.
            dialogImage.text = context.getString(icon)
            dialogImage.setTextColor(iconColor)

            // TextView.setTextAppearance(Int) exists only from API 23. Older devices get the icon
            // font and a 24dp size set directly, converted with the float dpToPx below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dialogImage.setTextAppearance(iconTextAppearance)
            } else {
                val typeface = ResourcesCompat.getFont(context, R.font.fa_solid_900)
                dialogImage.setTypeface(typeface)
                dialogImage.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(context, 24F))
            }

            dialogDivider.setBackgroundColor(iconColor)
            dialogTitle.text = title
            dialogBody.text = message

            val dialogButtonLayout = dialog.findViewById<LinearLayout>(R.id.ll_dialog_buttons)

            for (b in buttons) {
                // The style id is applied both as a theme overlay on the context and as the
                // default style argument, so the button takes its look from the configured style.
                val button = Button(
                    ContextThemeWrapper(context, b.style),
                    null,
                    b.style
                )
                button.text = context.getString(b.text)
                // Each listener captures its own ButtonConfig and the shared dialog; a null action
                // makes the button a plain dismiss.
                button.setOnClickListener { view ->
                    ClickTracer.onClickEnter(view)
                    try {
                        val action = b.action
                        if (action != null) {
                            action()
                        }
                        // Dismissal runs only after the action returns; if the action throws, the
                        // dialog stays open while ClickTracer.onClickExit still runs.
                        dialog.dismiss()
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }

                // A newly built Button has no layout params yet, so the full-width, wrap-height
                // fallback is normally used. The 8dp top margin goes through AppUtils.dpToPx,
                // which rounds densityDpi/160 scaling: 8dp at 480 dpi gives 24 px.
                val lp =
                    button.layoutParams as? LinearLayout.LayoutParams
                        ?: LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                lp.topMargin = AppUtils.dpToPx(8, context)
                button.layoutParams = lp

                dialogButtonLayout.addView(button)
            }

            // The window's attributes are copied so that only width and height change. They are
            // assigned after show() to stretch the dialog to the full screen width.
            val wmlp = WindowManager.LayoutParams()
            wmlp.copyFrom(dialog.window?.attributes)
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT

            dialog.show()

            dialog.window?.attributes = wmlp
        }
    }


    /**
     * Unlike AppUtils.dpToPx, this keeps the fractional pixel value: 24dp at density 2.0 gives
     * 48.0. It is used where a float text size is expected.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        )
    }


    /**
     * Describes one button: text is a string resource id, style is a style resource id used as in
     * showModal, and a null action only dismisses.
     */
    class ButtonConfig(
        val text: Int,
        val action: (() -> Unit)?,
        val style: Int
    )

     /**
      * iconTextAppearance is a style resource passed on as the text appearance, and iconColorRes is
      * a colour resource resolved here.
      */
     suspend fun showModalWithAction(
        context: Context,
        icon: Int,
        iconTextAppearance: Int,
        iconColorRes: Int,
        title: Int,
        message: String,
        button: Int,
        buttonStyle: Int,
        action: (() -> Unit)? = null
    ) {
        /**
         * Resolves the colour resource and loads the title string here; the single button gets the
         * optional action.
         */
        showModal(
            context,
            icon,
            iconTextAppearance,
            ContextCompat.getColor(context, iconColorRes),
            context.getString(title),
            message,
            listOf(ButtonConfig(button, action, buttonStyle))
        )


    }

     /**
      * Unlike showModalWithAction, iconColor is passed through as is, so it must already be a
      * resolved colour int.
      */
     suspend fun showModalWithButtons(
        context: Context,
        icon: Int,
        iconTextAppearance: Int,
        iconColor: Int,
        title: Int,
        message: Int,
        buttons: List<ButtonConfig>
    ) {
        showModal(
            context,
            icon,
            iconTextAppearance,
            iconColor,
            context.getString(title),
            context.getString(message),
            buttons
        )
    }

    /**
     * Error variant with an exclamation-circle icon, the error colour and one OK button that only
     * dismisses.
     */
    suspend fun showErrorMessage(
        context: Context,
        title: Int,
        message: String
    ) {
        showModalWithAction(
            context,
            R.string.exclamation_circle,
            R.style.DialogModalErrorIconSolid,
            R.color.errorColour,
            title,
            message,
            R.string.ok,
            R.style.ButtonPrimaryError,
            null
        )
    }

    /**
     * Both buttons run their action and then dismiss. They are added to the layout in list order,
     * primary first. The warning colour is resolved here because showModalWithButtons expects a
     * colour int.
     */
    suspend fun showWarningModalWithAction(
        context: Context,
        title: Int,
        message: Int,
        primaryButton: Int,
        primaryAction: () -> Unit,
        secondaryButton: Int,
        secondaryAction: () -> Unit
    ) {

        val buttons = listOf(
            ButtonConfig(primaryButton, primaryAction, R.style.ButtonPrimaryWarning),
            ButtonConfig(secondaryButton, secondaryAction, R.style.ButtonSecondaryWarning)
        )

        showModalWithButtons(
            context,
            R.string.exclamation_circle,
            R.style.DialogModalWarningIconSolid,
            ContextCompat.getColor(context, R.color.warningColour),
            title,
            message,
            buttons
        )

    }

    /**
     * Passes the colour resource unresolved because showModalWithAction resolves it. The label
     * defaults to OK, and the button only dismisses.
     */
    suspend fun showWarningMessage(
        context: Context,
        title: Int,
        msg: Int,
        buttonTitle: Int = R.string.ok
    ) {
        showModalWithAction(
            context,
            R.string.exclamation_circle,
            R.style.DialogModalWarningIconSolid,
            R.color.warningColour,
            title,
            context.getString(msg),
            buttonTitle,
            R.style.ButtonPrimaryWarning,
            null
        )
    }

    /**
     * A plain alert with one button, for a web page's alert().
     */
    fun buildAlertDialog(
        context: Context, title: String, message: String, cancelable: Boolean,
        okLabel: String, okListener: DialogInterface.OnClickListener
    ): AlertDialog.Builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setCancelable(cancelable).setPositiveButton(okLabel, okListener)

    /**
     * A plain alert with OK and Cancel, for a web page's confirm().
     */
    fun buildConfirmDialog(
        context: Context, title: String, message: String, cancelable: Boolean,
        okLabel: String, okListener: DialogInterface.OnClickListener,
        cancelLabel: String, cancelListener: DialogInterface.OnClickListener
    ): AlertDialog.Builder = buildAlertDialog(context, title, message, cancelable, okLabel, okListener)
        .setNegativeButton(cancelLabel, cancelListener)
}
