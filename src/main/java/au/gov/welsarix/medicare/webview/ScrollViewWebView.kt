/*
 * WebView that keeps touch gestures for itself inside scrolling parents.
 */
package au.gov.welsarix.medicare.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class ScrollViewWebView(context: Context, attributeSet: AttributeSet? = null) :
    WebView(context, attributeSet) {

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Asks ancestors such as a ScrollView not to intercept this gesture, so the page scrolls
        // instead.
        requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(motionEvent)
    }
}
