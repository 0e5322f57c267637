/*
 * Stand-in for the monitoring agent's options-menu callbacks (see ClickTracer); does nothing visible.
 */
package tracing

import android.view.MenuItem

object TracedActivitySupport {
    @JvmStatic
    fun traceOnOptionsItemSelected(item: MenuItem) {
    }

    @JvmStatic
    fun traceOnOptionsItemSelectedDone() {
    }
}
