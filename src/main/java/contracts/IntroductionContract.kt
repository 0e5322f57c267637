package contracts

import android.content.Context
import android.content.Intent

import au.gov.welsarix.medicare.activities.introduction.IntroductionActivity

/**
 * Calls IntroductionActivity, passing the requested action as an extra.
 */
class IntroductionContract : ResultContract<String>() {
    override fun createIntent(context: Context, input: String): Intent {
        // Create the intent and pass the action as an extra.
        return Intent(context, IntroductionActivity::class.java).apply {
            // The extra key is "action". The receiving activity must read the same key.
            putExtra("action", input)
        }
    }
}
