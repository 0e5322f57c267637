/*
 * Lambda that calls the activity's keyboard-hiding routine, then S on its navigation controller.
 */
package au.gov.welsarix.medicare.activities

private val ReleaseAndSyncCoroutine = { activity: MedicareActivity ->
    activity.hideKeyboardAsync()
    activity.navController.S()
}
