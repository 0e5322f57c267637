/*
 * Implements TaskService by forwarding each call unchanged to a Retrofit-generated TaskApi proxy.
 */
package app.tasks

import au.gov.welsarix.medicare.models.task.TasksData
import au.gov.welsarix.medicare.services.task.TaskManageDetails

import retrofit2.Retrofit

class TaskServiceImpl(retrofit: Retrofit) : TaskService {
    /**
     * The proxy is built once, at construction, and reused for every request.
     */
    private val api: TaskApi = retrofit.create(TaskApi::class.java)
    override suspend fun fetchTasks(): TasksData {
        return api.fetchTasks()
    }

    override suspend fun manageTasks(details: TaskManageDetails): TasksData {
        return api.manageTasks(details)
    }
}
