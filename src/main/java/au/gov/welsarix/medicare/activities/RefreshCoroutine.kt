/*
 * Lambda forwarding the given URL to the activity's refresh callback handler.
 */
package au.gov.welsarix.medicare.activities

private val RefreshCoroutine = { activity: MedicareActivity, url: String ->
    activity.handleRefreshCallback(url)
}
