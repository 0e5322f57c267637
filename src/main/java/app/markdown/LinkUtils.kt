/*
 * Turns link clicks into a confirm-then-open flow: the renderer's handler shows a warning dialog,
 * and only its OK button launches the browser intent.
 */
package app.markdown

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.helpers.ModalDialog
import au.gov.welsarix.expressplus.medicare.R

fun createMarkdownRenderer(context: Context): MarkdownRenderer {
    return MarkdownRenderer.Builder(context)
        .setLinkHandler { url -> confirmAndOpen(url, context) }
        .build()
}

fun confirmAndOpen(url: String, context: Context) {
    ModalDialog.warningPreset()
        .setMessage("This will leave the app and launch your browser.\nDo you want to continue?")
        .setButtons(
            ModalDialog.DialogButton("OK", R.style.bt_button_primary_modal_warning) { openUrl(url, context) },
            ModalDialog.DialogButton("Cancel", R.style.bt_button_secondary_modal_warning)
        )
        .show(context)
}

fun openUrl(url: String, context: Context) {
    // NEW_TASK lets this start from a context that is not an Activity, such as the application
    // context.
    val browserIntent = Intent("android.intent.action.VIEW").apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    browserIntent.data = Uri.parse(url)

    try {
        context.startActivity(browserIntent)
    } catch (e: Exception) {
        Log.e("MarkdownUtils", "Failed to open URL", e)

        // A blank URL is only logged; any other failure also tells the user that no browser was
        // found.
        if (url.isBlank()) {
            return
        }

        ModalDialog.errorPreset()
            .setMessage("Failed to find a browser on your device.")
            .show(context)
    }
}
