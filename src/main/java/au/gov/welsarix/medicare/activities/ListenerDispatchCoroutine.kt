/*
 * Lambda that shows the event's dialog on the given activity, passing along that activity's
 * analytics service.
 */
package au.gov.welsarix.medicare.activities

import app.models.DhsDialogEvent

private val ListenerDispatchCoroutine = { event: DhsDialogEvent, activity: MedicareActivity ->
    event.dhsDialog.show(activity = activity, analyticsService = activity.analyticsService)
}
