package app.environment

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.access.MedicareAccessService
import app.action.ActionTracker
import app.data.remote.HomeService
import app.helpers.EventBus
import app.identity.IdentityService
import app.menu.MenuDataService
import app.models.AppTooOldEvent
import app.models.ClearCacheEvent
import app.models.OsUnsupportedEvent
import v2.KeepAliveService
import app.tasks.TaskService
import app.timeout.TimeoutService
import app.component.PdfHelper
import au.gov.welsarix.medicare.MedicareApplication
import au.gov.welsarix.medicare.models.ConsumerId
import au.gov.welsarix.medicare.models.LoggingCodesEnum
import au.gov.welsarix.medicare.models.RetrievedSettings
import au.gov.welsarix.medicare.models.access.MedicareAccessDetails
import au.gov.welsarix.medicare.models.menu.MenuData
import au.gov.welsarix.medicare.models.task.TasksData
import au.gov.welsarix.medicare.services.task.TaskManageDetails
import au.gov.welsarix.medicare.utils.PreferencesEnum
import com.google.common.eventbus.Subscribe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DefaultHomeRepository(
    app: MedicareApplication,
    medicareAccessService: MedicareAccessService,
    keepSessionAliveService: KeepAliveService,
    eventBus: EventBus,
    timeoutService: TimeoutService,
    identityService: IdentityService,
    menuService: MenuDataService,
    analyticsService : ActionTracker,
    taskService : TaskService,
    homeService: HomeService
) : MedicareService {
    private var disposable: Disposable? = null
    private val app = app

    private val medicareAccessService = medicareAccessService
    private val keepSessionAliveService = keepSessionAliveService
    private val eventBus = eventBus
    private val timeoutService = timeoutService
    private val status = MutableLiveData<String>()
    private val identityService = identityService
    private val menuService = menuService
    private val analyticsService  = analyticsService
    private val taskService = taskService
    private val homeService = homeService


    private var message: String? = null
    private var accessDetails: MedicareAccessDetails? = null

    init {
        // Registration lets onClearCacheEvent receive ClearCacheEvent posts from the bus.
        eventBus.register(this)
    }

    private fun handleAccessDetails(context: Context, details: MedicareAccessDetails) {
        clearAccessDetails()
        setAccessDetails(details)
        // Details are cached before this check, so getCachedAccessDetails() returns them even when
        // the app or OS is below minimum.
        if (details.isLessThanMinimumVersion(PdfHelper.getAppVersionName(context))) {
            val osVersionUnsupported =
                details.isOsVersionUnsupported(Build.VERSION.SDK_INT)
            // The OS check picks which message and event apply. Both branches return early, so
            // status is not updated.
            if (osVersionUnsupported) {
                message = details.minimumAppVersion?.osBelowMinimumMessage
                this.eventBus.post(OsUnsupportedEvent())
                return
            } else {
                message = details.minimumAppVersion?.appTooOldMessage
                this.eventBus.post(AppTooOldEvent())
                return
            }
        }
        // Status only changes when the version check passes.
        status.postValue(details.lastAccessed)
    }

    private fun clearAccessDetails() {
        setAccessDetails(null)
    }

    override suspend fun saveCredentials(userName: String, password: String) {
        medicareAccessService.saveCredentials(userName, password)
    }

    override suspend fun getMenuData(): MenuData {
        this.analyticsService.enterAction2("getMenuData called").end()
        return menuService.getMenuData()
    }

    override suspend fun getTasks(details: TaskManageDetails): TasksData {
        return taskService.manageTasks(details)
    }

    override suspend fun refreshTasks() {
        medicareAccessService.refreshTasks()
    }

    override suspend fun logEvent(lce: LoggingCodesEnum) {
        homeService.logAccess(lce)
    }

    override suspend fun lookupSetting(key: String): String? {
       // Gives up after 5000 ms. A timeout yields null, the same as no response.
       val json: String?  = withTimeoutOrNull(5000) { homeService.fetchCertificate(key) }
        Log.d("DefaultHomeRepository", "json received = ${json != null}")
        if (json == null) { return null }
        return try{
             val jsonObject = JSONObject(json)
             // A missing "jwt" key gives optString's default rather than null. Only a body that is
             // not valid JSON returns null.
             jsonObject.optString("jwt")
        }catch (e: Exception)
        {
            Log.e("DefaultHomeRepository", "Failed to convert the response into a CirJwt", e)
            null
        }

    }

    override suspend fun getRetrievedSettings(): RetrievedSettings {
        val defaultCard = homeService.fetchDefaultCard()
        return RetrievedSettings.fromJson(defaultCard)
    }

    override suspend fun saveSetting(key: String, value: String) {
        homeService.saveDefaultCard(key, value)
    }

    override fun reset() {
        // This is the counterpart of refresh(): it stops both the keep-alive ticks and the
        // timeout.
        disposable?.dispose()
        timeoutService.stop()
    }

    override fun observeStatus(): LiveData<String> {
        return status
    }

    override fun refresh() {
        val observable = Observable
                .interval(9L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .share()
        // Sends a keep-alive every 9 minutes on a background scheduler, first after one interval.
        // Stream errors are logged and not rethrown. reset() disposes this subscription.
        disposable = observable.subscribe(Consumer {
            keepSessionAliveService.keepSessionAlive().enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.e("DefaultHomeRepository", "error keeping the session alive.")
                }

                // Non-success responses produce no log. Only onFailure reports errors.
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        Log.d("DefaultHomeRepository", "Session successfully kept alive! $response")
                    }
                }
            })
        }, Consumer { throwable ->
            Log.w(
                    "DefaultHomeRepository", "Encountered an error. Ignoring...", throwable)
        })
        timeoutService.start()
    }

    override fun setConsumerId(consumerId: ConsumerId) {
        identityService.setConsumerId(app, consumerId)
    }

    override suspend fun fetchMedicareAccessDetails(context: Context) : MedicareAccessDetails {
        this.analyticsService.enterAction2("getMedicareAccessDetails called").end()
        // handleAccessDetails may post AppTooOldEvent or OsUnsupportedEvent before the details are
        // returned.
        val details = medicareAccessService.getMedicareAccessDetails()
        handleAccessDetails(context, details)
        return details
    }

    override fun getCachedAccessDetails(): MedicareAccessDetails? {
        return accessDetails
    }

    override suspend fun fetchTasksData(): TasksData {
        return taskService.fetchTasks()
    }

    /**
     * Drops only the cached details. The stored message and status stay unchanged.
     */
    @Subscribe
    fun onClearCacheEvent(event: ClearCacheEvent) {
        clearAccessDetails()
    }

    override fun flush() {
        identityService.flush(app)
    }

    /**
     * Returns the message chosen in handleAccessDetails for the OS or app version failure. It
     * stays null until one of those branches runs.
     */
    override fun getCurrentConsumerId(): String? {
        // "N/A" is treated the same as no message
        return if (message.isNullOrEmpty() || message == "N/A") {
            null
        } else message
    }

    override fun setSessionToken(displayName: String?) {
        PreferencesEnum.WELCOME_NAME.setString(app, displayName)
    }

    fun setAccessDetails(accessDetails: MedicareAccessDetails?) {
        this.accessDetails = accessDetails
    }

    companion object {
    }
}
