/*
 * Retrofit interface declaring two task endpoints as suspend calls, each returning TasksData.
 */
package app.tasks

import au.gov.welsarix.medicare.models.task.TasksData
import au.gov.welsarix.medicare.services.task.TaskManageDetails

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TaskApi {

    @GET("user/tasks/retrieve")
    suspend fun fetchTasks(): TasksData

    /**
     * Retrofit's converter serializes details into the request body.
     */
    @POST("user/tasks/manage")
    suspend fun manageTasks(@Body details: TaskManageDetails): TasksData
}
