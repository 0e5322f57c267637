package contracts

import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

/**
 * A custom contract that returns the result of an activity that was started for result.
 */
abstract class ResultContract<T> : ActivityResultContract<T, ResultContract.ParsedResult>() {
    /**
     * The result code and intent pass through unchanged, so callers check the code themselves.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ParsedResult = ParsedResult(resultCode, intent)

    class ParsedResult(val resultCode: Int, val data: Intent?)
}
