/*
 * Holds a task code and action code, defaulting actionType to "manage" and retrieveTasks to true.
 */
package au.gov.welsarix.medicare.services.task

import androidx.annotation.Keep

@Keep
data class TaskManageDetails(
    val taskCode: String,
    val actionType: String = "manage",
    val actionCode: String,
    val retrieveTasks: Boolean = true
)
