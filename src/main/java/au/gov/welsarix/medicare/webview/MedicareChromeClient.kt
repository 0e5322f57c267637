/*
 * Turns WebChromeClient callbacks into app behaviour. JavaScript alert and confirm calls become
 * native dialogs that complete the page's JsResult. Console messages are scanned for home or
 * landing paths to trigger a return home. File chooser requests are passed to the
 * MedicareChromeClientHandler given at construction.
 */
package au.gov.welsarix.medicare.webview

import android.net.Uri
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import au.gov.welsarix.expressplus.medicare.R
import app.helpers.DialogHelper

class MedicareChromeClient(
    private val chromeClientHandler: MedicareChromeClientHandler
) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val msg = consoleMessage.message()
        Log.d(TAG, "onConsoleMessage:${msg}")
        // This is a plain substring test on the whole console text, so any logged message that
        // mentions either path calls doReturnHome, and it can do so more than once.
        if (msg.contains("/mobile/home") || msg.contains("/mobile/landing")) {
            Log.d(TAG, "Detected mobile home redirect")
            this.chromeClientHandler.doReturnHome()
        }
        return true
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // The dialog cannot be cancelled, so tapping OK is the only way the JsResult gets
        // confirmed.
        DialogHelper.buildAlertDialog(
            view.context,
            "",
            message,
            false,
            view.context.getString(R.string.ok)
        ) { _, _ -> result.confirm() }.show()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        DialogHelper.buildConfirmDialog(
            view.context,
            "",
            message,
            false,
            view.context.getString(R.string.ok),
            { _, _ -> result.confirm() },
            view.context.getString(R.string.cancel),
            { _, _ -> result.cancel() }
        ).show()
        return true
    }

    override fun onShowFileChooser(webView: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
        Log.d(TAG, "onShowFileChooser was called")
        // If either argument is null, false reports that no chooser was shown; otherwise the
        // handler's own answer is returned.
        return if (callback != null && params != null) this.chromeClientHandler.showFileChooser(callback, params)
        else false
    }

    companion object {
        private val TAG: String = MedicareChromeClient::class.java.simpleName
    }
}
