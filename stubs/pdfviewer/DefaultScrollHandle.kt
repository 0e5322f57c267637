/*
 * Stand-in for AndroidPdfViewer's scroll handle, which the PDFView stand-in takes and ignores.
 */
package com.github.barteksc.pdfviewer.scroll

import android.content.Context

class DefaultScrollHandle(context: Context, inverted: Boolean)
