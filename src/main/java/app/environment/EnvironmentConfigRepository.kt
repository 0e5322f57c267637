/*
 * Picks one of four back-end environments and supplies its base URLs and client id, each read from
 * SharedPreferences under a per-environment key and falling back to EnvironmentEnum defaults. The
 * environment is resolved lazily and only once: a production build always uses 3, and any other
 * build uses the stored last environment. The public message is fetched at most once through
 * PublicMessagesApi, and the result or failure is shared with every caller through one
 * CompletableDeferred. Dialog details are read from that shared message.
 */
package app.environment

import android.content.Context
import android.content.SharedPreferences

import app.component.PdfHelper
import app.data.remote.PublicMessagesApi

import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.models.DialogDetails
import au.gov.welsarix.medicare.models.EnvironmentEnum
import au.gov.welsarix.medicare.models.PublicMessage

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import java.util.concurrent.atomic.AtomicBoolean

class EnvironmentConfigRepository(context: Context, private val service: PublicMessagesApi) : EnvironmentConfig {
    private var publicMessage: PublicMessage? = null
    private var environment: Int = 0
    /**
     * Computed once at construction; it drives both the environment choice and the flag sent with
     * the message fetch.
     */
    private val isLive = isProductionBuild(context)
    private val fetchStarted = AtomicBoolean(false)
    /**
     * A CompletableDeferred completes at most once, so after the first success or failure, later
     * complete calls have no effect.
     */
    private val messageDeferred = CompletableDeferred<PublicMessage>()
    private val prefs: SharedPreferences = context.getSharedPreferences("MedicareEnvironmentPreferences", Context.MODE_PRIVATE)
    private val connectUrlFormat = context.getString(R.string.api_connect_base_url)
    private val environmentResolved = AtomicBoolean(false)

    // Environment codes: 1 = PST, 2 = vendor, 3 = production, anything else = test
    private fun clientIdKey(environment: Int): String {
        return when (environment) {
            1 -> "pstClientId"
            2 -> "vendorClientId"
            3 -> "prodClientId"
            else -> "testClientId"
        }
    }

    /**
     * With no stored value this yields 0, which falls to the else branches, so the test
     * environment is used.
     */
    private fun readLastEnvironment(): Int = prefs.getInt("lastEnvironment", 0)
    private fun defaultEnvironment() = 3
    /**
     * Any code other than 1 to 3, for example 0, maps to TEST.
     */
    private fun currentEnvironmentEnum(): EnvironmentEnum = when (currentEnvironment()) {
        1 -> EnvironmentEnum.PST
        2 -> EnvironmentEnum.VENDOR
        3 -> EnvironmentEnum.PROD
        else -> EnvironmentEnum.TEST
    }

    /**
     * Overrides are stored per environment, so a URL saved for one environment is never read for
     * another.
     */
    private fun getMoaPreferenceKey(): String = when (currentEnvironment()) {
        1 -> "pstMoa"
        2 -> "vendorMoa"
        3 -> "prodMoa"
        else -> "testMoa"
    }

    private fun getMyGovPreferenceKey(): String = when (currentEnvironment()) {
        1 -> "pstMyGov"
        2 -> "vendorMyGov"
        3 -> "prodMyGov"
        else -> "testMyGov"
    }

    private fun resolveEnvironment(): Int {
        return if (isLive) {
            defaultEnvironment()
        } else {
            readLastEnvironment()
        }
    }

    /**
     * compareAndSet flips the flag before environment is assigned. The lock makes a concurrent
     * caller wait instead of reading the initial 0. Because this runs only once, a later change to
     * lastEnvironment is not seen by this instance.
     */
    @Synchronized
    private fun currentEnvironment(): Int {
        if (environmentResolved.compareAndSet(false, true)) {
            environment = resolveEnvironment()
        }
        return environment
    }

    private fun isProductionBuild(context: Context): Boolean {
        val environment = PdfHelper.getEnvironment(context)
        // A null value or any value other than "TEST" counts as production, so only an explicit
        // TEST enables the stored environment.
        return environment == null || environment != "TEST"
    }

    private suspend fun loadPublicMessage() {
        val json = withTimeout(5_000L) {
            // Sends the MOA override stored for the current environment, or null if there is none.
            service.fetchMessages(isLive, prefs.getString(getMoaPreferenceKey(), null))
        }
        // When parsing yields null, the deferred fails instead of completing.
        publishPublicMessage(PublicMessage.fromJsonString(json))
    }

    private fun publishPublicMessage(message: PublicMessage?) {
        publicMessage = message
        if (message == null) {
            messageDeferred.completeExceptionally(RuntimeException("Failed to retrieve public message"))
        } else {
            messageDeferred.complete(message)
        }
    }

    override val moaBaseUrl: String
        get() = prefs.getString(getMoaPreferenceKey(), null) ?: getDefaultAngularBaseUrl()

    override fun isExternalUrl(url: String): Boolean {
        // Only a URL on either base URL's own scheme, host and port counts as internal; one that
        // merely names a base URL in its path or query does not.
        return !isOnSiteOf(url, myGovBaseUrl) && !isOnSiteOf(url, moaBaseUrl)
    }

    private fun isOnSiteOf(url: String, baseUrl: String): Boolean {
        val target = url.toHttpUrlOrNull() ?: return false
        val base = baseUrl.toHttpUrlOrNull() ?: return false
        return target.scheme == base.scheme && target.host == base.host && target.port == base.port
    }

    override val myGovBaseUrl: String
        get() = prefs.getString(getMyGovPreferenceKey(), null) ?: getDefaultMyGovBaseUrl()

    override val connectUrl: String
        get() = String.format(connectUrlFormat, moaBaseUrl)

    override val clientId: String
        get() = prefs.getString(clientIdKey(currentEnvironment()), null) ?: defaultClientId

    val defaultClientId: String get() = currentEnvironmentEnum().defaultMyGovClientId
    fun getDefaultAngularBaseUrl(): String = currentEnvironmentEnum().defaultAngularBaseUrl
    fun getDefaultMyGovBaseUrl(): String = currentEnvironmentEnum().defaultMyGovBaseUrl

    suspend fun getPublicMessage(): PublicMessage {
        // Only the first caller starts the fetch; every caller, including that one, waits on the
        // shared deferred. A fetch that times out or throws fails the deferred, as a null message
        // does, so no later caller waits forever.
        if (fetchStarted.compareAndSet(false, true)) {
            try {
                loadPublicMessage()
            } catch (e: Exception) {
                messageDeferred.completeExceptionally(e)
            }
        }
        return messageDeferred.await()
    }

    override suspend fun getDialogDetails(): DialogDetails? {
        // Rethrows whatever failed the shared deferred and may return null when the message has no
        // dialog details.
        return getPublicMessage().getDialogDetails()
    }
}
