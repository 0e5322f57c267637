/*
 * Callback that runs the optional hook first, then sets the result code and finishes the activity,
 * so the result is set before the activity closes.
 */
package au.gov.welsarix.medicare.activities

private class FinishWithResultAction(
    private val onBeforeFinish: (() -> Unit)?,
    private val activity: MedicareActivity,
    private val resultCode: Int
) : () -> Unit {
    override fun invoke() {
        onBeforeFinish?.invoke()
        activity.setResult(resultCode)
        activity.finish()
    }
}
