/*
 * Holds a nullable Medicare card value and irn until reset sets both back to null; creation and
 * each reset are logged.
 */
package au.gov.welsarix.medicare.webview

import android.util.Log

class MedicareWebViewBean {

    companion object {
        private const val TAG = "MedicareWebViewBean"
    }

    init {
        Log.i(TAG, "MedicareWebViewBean: created.")
    }

    var medicareCard: String? = null
    var irn: String? = null

    fun reset() {
        Log.i(TAG, "MedicareWebViewBean: reset.")
        medicareCard = null
        irn = null
    }
}
