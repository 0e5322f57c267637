/*
 * Task operations as suspend functions, with no Retrofit types in their signatures.
 */
package app.tasks

import au.gov.welsarix.medicare.models.task.TasksData
import au.gov.welsarix.medicare.services.task.TaskManageDetails

interface TaskService {

    suspend fun fetchTasks(): TasksData

    suspend fun manageTasks(details: TaskManageDetails): TasksData
}
