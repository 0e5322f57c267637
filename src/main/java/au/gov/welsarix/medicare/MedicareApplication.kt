/*
 * Sets up the application process. On create it installs click tracing, records the singleton
 * instance, registers the default notification channel, initializes the cookie jar and starts the
 * offline repository with a fresh random session id. Session state lives in three atomic flags
 * that screens read and set. Logout resets the web-view bean, clears both session flags and posts
 * a cache-clear event on the event bus. The lateinit fields must be assigned before onCreate reads
 * them.
 */
package au.gov.welsarix.medicare

import android.app.NotificationManager
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.webview.MedicareWebViewBean
import app.component.HiltMedicareApplication
import app.helpers.DateUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import app.helpers.EventBus
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import app.models.ClearCacheEvent
import app.cookie.MedicareCookieJar
import app.repository.OfflineRepositoryProvider
import tracing.ClickTracer

class MedicareApplication : HiltMedicareApplication() {
    lateinit var eventBus: EventBus

    lateinit var medicareCookieJar: MedicareCookieJar

    lateinit var medicareWebViewBean: MedicareWebViewBean

    /**
     * Handed to the offline repository in onCreate; reading this or any other lateinit field
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var ioDispatcher: CoroutineDispatcher

    private var disposable: Disposable? = null
    private val sessionTimedOut = AtomicBoolean(false)
    private val sessionInvalid = AtomicBoolean(false)
    private val started = AtomicBoolean(false)

    private fun createNotificationChannel() {
        val notifications = NotificationManagerCompat.from(this)
        val channel = NotificationChannelCompat
            .Builder("default", NotificationManager.IMPORTANCE_DEFAULT)
            .setName("Default channel")
            .setDescription("Default Medicare notification channel")
            .setLightColor(ContextCompat.getColor(this, R.color.themeBar))
            .setLightsEnabled(true)
            .build()
        notifications.createNotificationChannel(channel)
    }

    // False on the first call only, true on every later call.
    fun wasAlreadyStarted(): Boolean {
        // Because the swap is atomic, two threads calling at once cannot both get false.
        return started.compareAndSet(false, true).not()
    }

    fun isSessionInvalid() = sessionInvalid.get()

    fun isSessionTimedOut() = sessionTimedOut.get()

    fun logout() {
        Log.d(logTag, "Logout called")
        medicareWebViewBean.reset()
        sessionTimedOut.set(false)
        sessionInvalid.set(false)
        eventBus.post(ClearCacheEvent())
    }

    /**
     * Marks the session as ended by a fatal error: every other signed-in screen closes with 9 when
     * it resumes.
     */
    fun invalidateSession() {
        this.sessionInvalid.set(true)
    }

    fun clearSessionInvalid() {
        this.sessionInvalid.set(false)
    }

    fun markSessionTimedOut() {
        this.sessionTimedOut.set(true)
    }

    override fun onCreate() {
        // Installed before super.onCreate so tracing is in place before the base class's own setup
        // runs.
        ClickTracer.install(this)
        super.onCreate()

        Log.d(logTag, "onCreate: ${hashCode()}")
        instance = this
        createNotificationChannel()
        medicareCookieJar.initialize()

        // A new random id on each process start, so every launch opens its own offline-repository
        // session.
        val sessionId = UUID.randomUUID().toString()
        OfflineRepositoryProvider.initialize(this, true, sessionId, ioDispatcher)
    }

    override fun onTerminate() {
        super.onTerminate()
        Log.d(logTag, "onTerminate: ${hashCode()}")
        disposable?.dispose()
    }

    companion object {
        private var instance: MedicareApplication? = null
        private val logTag = MedicareApplication::class.java.simpleName
        /**
         * Starts at the current time from DateUtils.now(), and resetCounter sets it back to the
         * time of that call.
         */
        val counter = AtomicLong(DateUtils.now())

        fun resetCounter() {
            counter.set(DateUtils.now())
        }
    }
}
