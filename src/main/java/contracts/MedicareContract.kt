/*
 * Starts MedicareActivity, and the result comes back through ResultContract's parseResult.
 */
package contracts

import android.content.Context
import android.content.Intent

import au.gov.welsarix.medicare.activities.MedicareActivity

class MedicareContract : ResultContract<Void?>() {
    /**
     * The input is ignored, and no extras are passed.
     */
    override fun createIntent(context: Context, unused: Void?): Intent {
        return Intent(context, MedicareActivity::class.java)
    }
}
