/*
 * Event with value equality pairing a task action with a task code that may be null.
 */
package app.models

import au.gov.welsarix.medicare.models.task.TaskAction

data class TaskDialogActionEvent(val taskAction: TaskAction, val taskCode: String?)
