/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), a PDF renderer that is
 * not served here. It renders nothing: it keeps the document it was given and shows its file name.
 */
package com.github.barteksc.pdfviewer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.TextView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle

class PDFView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var documentUri: Uri? = null
        private set

    fun fromUri(uri: Uri) = Configurator(uri)

    inner class Configurator(private val uri: Uri) {
        fun scrollHandle(scrollHandle: DefaultScrollHandle) = this

        fun load() {
            documentUri = uri
            text = uri.lastPathSegment
        }
    }
}
