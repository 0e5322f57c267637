/*
 * Declares the Medicare back-end operations the app relies on. These include fetching tasks,
 * access details, menu data and settings, selecting or saving a card, accepting the terms of use,
 * managing tasks, fetching a certificate JWT and logging events, and most of them are suspend
 * functions. Alongside these it exposes session-side state: cached access details that may be
 * absent, a welcome name, the consumer id with its clearing, last-accessed time as LiveData, a
 * version message, and session timers that start and stop.
 */
package app.environment

import android.content.Context

import androidx.lifecycle.LiveData

import au.gov.welsarix.medicare.models.ConsumerId
import au.gov.welsarix.medicare.models.LoggingCodesEnum
import au.gov.welsarix.medicare.models.RetrievedSettings
import au.gov.welsarix.medicare.models.access.MedicareAccessDetails
import au.gov.welsarix.medicare.models.menu.MenuData
import au.gov.welsarix.medicare.models.task.TasksData
import au.gov.welsarix.medicare.services.task.TaskManageDetails

interface MedicareService {
    suspend fun fetchTasksData(): TasksData
    suspend fun fetchMedicareAccessDetails(context: Context): MedicareAccessDetails
    fun getCachedAccessDetails(): MedicareAccessDetails?
    suspend fun selectCard(medicareCard: String, irn: String)
    suspend fun fetchCertificateJwt(url: String): String?
    suspend fun saveDefaultCard(medicareCard: String, irn: String)
    suspend fun acceptTermsOfUse()
    suspend fun getMenuData(): MenuData
    suspend fun manageTasks(taskManageDetails: TaskManageDetails): TasksData
    suspend fun getRetrievedSettings(): RetrievedSettings
    /**
     * The name is nullable; null removes the stored name.
     */
    fun setWelcomeName(displayName: String?)
    fun setConsumerId(consumerId: ConsumerId)
    fun observeLastAccessed(): LiveData<String>
    fun getVersionMessage(): String?
    fun startSessionTimers()
    fun stopSessionTimers()
    suspend fun logEvent(loggingCode: LoggingCodesEnum)
    fun clearConsumerId()
}
