/*
 * Host callbacks that MedicareChromeClient uses for page file chooser requests and for returning
 * home.
 */
package au.gov.welsarix.medicare.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

interface MedicareChromeClientHandler {

    fun showFileChooser(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams): Boolean

    fun doReturnHome()
}
