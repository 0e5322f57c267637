/*
 * Lambda that shows the built dialog on the given activity, passing along that activity's
 * analytics service.
 */
package au.gov.welsarix.medicare.activities

import app.helpers.ModalDialog

private val SecondResultDispatchCoroutine = { builder: ModalDialog.Builder, activity: MedicareActivity ->
    builder.show(activity = activity, analyticsService = activity.analyticsService)
}
