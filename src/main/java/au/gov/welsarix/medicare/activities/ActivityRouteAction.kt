/*
 * Packages an activity and a URL into a callback that opens that URL externally from the activity.
 */
package au.gov.welsarix.medicare.activities

private class ActivityRouteAction(
    private val activity: MedicareActivity,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        MedicareActivity.openExternalLinkFrom(activity, url)
    }
}
