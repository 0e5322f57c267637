/*
 * Implements MedicareService mostly by passing calls on to injected services, and also keeps three
 * pieces of session state: the cached access details, a version message and a last-accessed value
 * that can be observed. fetchMedicareAccessDetails feeds new details through handleAccessDetails,
 * which caches them and either posts a version event or publishes lastAccessed. startSessionTimers
 * and stopSessionTimers are a pair that own the keep-alive subscription and the timeout service.
 * The instance registers itself with the event bus when it is built, so a ClearCacheEvent can
 * empty the cache at any time.
 */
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
    private val app: MedicareApplication,
    private val medicareAccessService: MedicareAccessService,
    private val keepSessionAliveService: KeepAliveService,
    private val eventBus: EventBus,
    private val timeoutService: TimeoutService,
    private val identityService: IdentityService,
    private val menuService: MenuDataService,
    private val analyticsService : ActionTracker,
    private val taskService : TaskService,
    private val homeService: HomeService
) : MedicareService {
    /**
     * Set by startSessionTimers and disposed by stopSessionTimers; stays null until the timers are
     * first started.
     */
    private var disposable: Disposable? = null
    /**
     * Uses postValue, so handleAccessDetails can run on any thread and observers still get the
     * value on the main thread.
     */
    private val lastAccessed = MutableLiveData<String>()


    /**
     * Only assigned when a version check fails, and nothing in this class resets it, so a later
     * check that passes leaves the earlier message in place.
     */
    private var versionMessage: String? = null
    /**
     * Returned by getCachedAccessDetails; it is null before the first fetch and again after a
     * ClearCacheEvent.
     */
    private var accessDetails: MedicareAccessDetails? = null

    init {
        // Registering here is what lets the @Subscribe method onClearCacheEvent receive
        // ClearCacheEvent posts.
        eventBus.register(this)
    }

    /**
     * Called from fetchMedicareAccessDetails with each freshly fetched details object.
     */
    private fun handleAccessDetails(context: Context, details: MedicareAccessDetails) {
        clearAccessDetails()
        // The cache is updated before the version check, so getCachedAccessDetails returns the new
        // details even when an OS or app-too-old event follows.
        setAccessDetails(details)
        // Compares the minimum version in the details with this app's version name, read from the
        // given context.
        if (details.isLessThanMinimumVersion(PdfHelper.getAppVersionName(context))) {
            val osVersionUnsupported =
                details.isOsVersionUnsupported(Build.VERSION.SDK_INT)
            // The OS check picks which message and event apply. Both branches return early, so
            // lastAccessed is not updated.
            if (osVersionUnsupported) {
                // If minimumAppVersion is null, versionMessage becomes null and getVersionMessage
                // then reports no message.
                versionMessage = details.minimumAppVersion?.osBelowMinimumMessage
                this.eventBus.post(OsUnsupportedEvent())
                return
            } else {
                versionMessage = details.minimumAppVersion?.appTooOldMessage
                this.eventBus.post(AppTooOldEvent())
                return
            }
        }
        // lastAccessed only changes when the version check passes.
        lastAccessed.postValue(details.lastAccessed)
    }

    private fun clearAccessDetails() {
        setAccessDetails(null)
    }

    override suspend fun selectCard(medicareCard: String, irn: String) {
        medicareAccessService.selectCard(medicareCard, irn)
    }

    override suspend fun getMenuData(): MenuData {
        // Records the call as an analytics action that is opened and closed straight away, before
        // the menu is fetched.
        this.analyticsService.enterAction("getMenuData called").end()
        return menuService.getMenuData()
    }

    override suspend fun manageTasks(details: TaskManageDetails): TasksData {
        return taskService.manageTasks(details)
    }

    override suspend fun acceptTermsOfUse() {
        medicareAccessService.acceptTermsOfUse()
    }

    override suspend fun logEvent(loggingCode: LoggingCodesEnum) {
        homeService.logAccess(loggingCode)
    }

    override suspend fun fetchCertificateJwt(url: String): String? {
       // Gives up after 5000 ms and yields null on timeout. An exception thrown by
       // fetchCertificate happens outside the try below and is not caught here.
       val json: String?  = withTimeoutOrNull(5000) { homeService.fetchCertificate(url) }
        Log.d("DefaultHomeRepository", "json received = ${json != null}")
        if (json == null) { return null }
        return try{
             val jsonObject = JSONObject(json)
             // optString returns an empty string, not null, when the response has no "jwt" key.
             jsonObject.optString("jwt")
        }catch (e: Exception)
        {
            Log.e("DefaultHomeRepository", "Failed to convert the response into a CirJwt", e)
            // A response that cannot be parsed as JSON gives null, the same result as a timeout.
            null
        }

    }

    override suspend fun getRetrievedSettings(): RetrievedSettings {
        val defaultCard = homeService.fetchDefaultCard()
        // The stored default card response is parsed into RetrievedSettings.
        return RetrievedSettings.fromJson(defaultCard)
    }

    override suspend fun saveDefaultCard(medicareCard: String, irn: String) {
        homeService.saveDefaultCard(medicareCard, irn)
    }

    override fun stopSessionTimers() {
        // This is the counterpart of startSessionTimers(): it stops both the keep-alive ticks and the
        // timeout.
        disposable?.dispose()
        timeoutService.stop()
    }

    override fun observeLastAccessed(): LiveData<String> {
        return lastAccessed
    }

    override fun startSessionTimers() {
        val observable = Observable
                .interval(9L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .share()
        // Sends a keep-alive every 9 minutes on a background scheduler, first after one interval.
        // Stream errors are logged and not rethrown. stopSessionTimers() disposes this subscription.
        disposable = observable.subscribe(Consumer {
            // enqueue runs the request asynchronously, so each tick returns at once and does not
            // wait for the response.
            keepSessionAliveService.keepSessionAlive().enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.e("DefaultHomeRepository", "error keeping the session alive.")
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // Responses that are not successful are not logged and otherwise ignored.
                    if (response.isSuccessful) {
                        Log.d("DefaultHomeRepository", "Session successfully kept alive! $response")
                    }
                }
            })
        }, Consumer { throwable ->
            Log.w(
                    "DefaultHomeRepository", "Encountered an error. Ignoring...", throwable)
        })
        // The timeout starts right after the keep-alive subscription is set up.
        timeoutService.start()
    }

    override fun setConsumerId(consumerId: ConsumerId) {
        identityService.setConsumerId(app, consumerId)
    }

    /**
     * Returns the details even when the version check fails, so callers learn about that through
     * the posted events or getVersionMessage.
     */
    override suspend fun fetchMedicareAccessDetails(context: Context) : MedicareAccessDetails {
        this.analyticsService.enterAction("getMedicareAccessDetails called").end()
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
     * Drops only the cached details. The stored message and lastAccessed stay unchanged.
     */
    @Subscribe
    fun onClearCacheEvent(event: ClearCacheEvent) {
        clearAccessDetails()
    }

    override fun clearConsumerId() {
        identityService.clearConsumerId(app)
    }

    override fun getVersionMessage(): String? {
        // "N/A" is treated the same as no message
        return if (versionMessage.isNullOrEmpty() || versionMessage == "N/A") {
            null
        } else versionMessage
    }

    override fun setWelcomeName(displayName: String?) {
        // Stores the display name in preferences under WELCOME_NAME, passing null on unchanged.
        PreferencesEnum.WELCOME_NAME.setString(app, displayName)
    }

    /**
     * Public, so code outside handleAccessDetails can also replace or clear the cached details
     * directly.
     */
    fun setAccessDetails(accessDetails: MedicareAccessDetails?) {
        this.accessDetails = accessDetails
    }
}
