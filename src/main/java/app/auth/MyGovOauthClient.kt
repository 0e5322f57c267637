/*
 * Builds the OAuth authorize and token requests for device registration and turns token responses
 * into client state. Base URLs and the client id come from EnvironmentConfig, read once on first
 * use and then cached. authorizeUrl fixes the state value carried in the browser redirect, while
 * buildTokenRequestBody and getTokenUrl feed the callables that post to the token endpoint.
 * handleTokenResponse parses their replies: success sets accessToken and authorised and hands any
 * refresh token to IdentityService, while error replies are posted on the EventBus instead.
 */
package app.auth

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log

import app.environment.EnvironmentConfig
import app.events.InvalidTokenEvent
import app.helpers.EventBus
import app.helpers.HashGenerator
import app.identity.IdentityService
import app.models.LogoutEvent

import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.auth.AuthorisationType

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import okhttp3.FormBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class MyGovOauthClient(
        private val context: Context,
        private val eventBus: EventBus,
        private val identityService: IdentityService,
        medicareEnvironmentRepository: EnvironmentConfig
) {
    companion object {
        private val TAG: String = MyGovOauthClient::class.java.simpleName
    }

    /**
     * Sent unencoded both in the authorize URL and in every token request body.
     */
    val redirectUri = "au.gov.my.medicare:/oidcclient/redirect_uri"

    /**
     * JSON field names read from the token response.
     */
    private val refreshTokenKey = "refresh_token"
    private val accessTokenKey = "access_token"

    /**
     * Read from the environment once, on first access; later reads return the cached value.
     */
    val baseUrl by lazy {
        medicareEnvironmentRepository.myGovBaseUrl
    }

    /**
     * Held as Lazy objects rather than delegated properties, so reads go through getAngularBaseUrl
     * and getClientId.
     */
    private val angularBaseUrl = lazy {
        medicareEnvironmentRepository.moaBaseUrl
    }

    private val clientId = lazy {
        medicareEnvironmentRepository.clientId
    }

    /**
     * Fills the kickoff_url string resource with the angular base URL.
     */
    val kickoffUrl by lazy {
        context.getString(R.string.kickoff_url, getAngularBaseUrl())
    }

    /**
     * Computed once per instance. Only device name and type are URL-encoded; base URL, client id
     * and redirect URI are inserted as they are. The debug log records base URL, client id and
     * redirect URI.
     */
    val authorizeUrl by lazy {
        val encodedDeviceName = urlEncode(getDeviceName(context))
        val encodedDeviceType = urlEncode(getDeviceType())
        // Building this URL overwrites state, so state read later returns the value embedded
        // here, not any earlier one.
        state = HashGenerator.generateHash()
        String.format("%1\$s/mga/sps/oauth/oauth20/authorize?response_type=code&state=%2\$s&" +
                "client_id=%3\$s&scope=register&redirect_uri=%4\$s&" +
                "device_name=%5\$s&device_type=%6\$s",
                baseUrl,
                state,
                getClientId(),
                redirectUri,
                encodedDeviceName,
                encodedDeviceType
        ).also { Log.d(TAG, "MyGovOauthClient:\nbaseUrl='$baseUrl'\nauthClientId='${getClientId()}'\nredirectUrl='$redirectUri'")
        }
    }

    /**
     * Only ever set to true, by a token reply that carries an access token; nothing here resets
     * it.
     */
    private var authorised = false

    /**
     * Regenerated on read whenever null or empty, so the first read creates a value and later
     * reads return it until authorizeUrl replaces it.
     */
    var state: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = generateState()
            }
            return field
        }
        private set

    /**
     * Holds the last parsed access token; a successful reply without one sets it to an empty
     * string, not null.
     */
    var accessToken: String? = null
        private set

    private fun persistRefreshToken(refreshToken: String?) {
        identityService.storeRefreshToken(context, refreshToken)
    }

    /**
     * Any UnsupportedEncodingException is rethrown as a RuntimeException whose message names the
     * text; the JVM always supports UTF-8, so this path is not expected.
     */
    private fun urlEncode(plainText: String): String {
        return try {
            URLEncoder.encode(plainText, StandardCharsets.UTF_8.name())
        } catch (exception: UnsupportedEncodingException) {
            String.format("Failed to encode '%1\$s' to %2\$s", plainText, StandardCharsets.UTF_8.name())
                    .run {
                        throw RuntimeException(this)
                    }
        }
    }

    /**
     * On any exception from the hash generator, logs it and returns a fixed fallback string so
     * state still gets a value.
     */
    private fun generateState(): String {
        return try {
            HashGenerator.generateHash()
        } catch (exception: Exception) {
            Log.e(TAG, "Failed to generate hash.", exception)
            "FailedHashState"
        }
    }

    val isAuthorised get() = authorised

    private fun getAngularBaseUrl(): String {
        return angularBaseUrl.value
    }

    private fun getClientId(): String {
        return clientId.value
    }

    // Prefers the user-set device name, then the Bluetooth name, then the model
    private fun getDeviceName(context: Context): String {
        val contentResolver = context.contentResolver
        val deviceName = Settings.System.getString(contentResolver, "device_name")
        // Empty values count as missing, so a blank device name falls through to the Bluetooth
        // name.
        if (!deviceName.isNullOrEmpty()) {
            return deviceName
        }
        val bluetoothName = Settings.System.getString(contentResolver, "bluetooth_name")
        return if (!bluetoothName.isNullOrEmpty()) bluetoothName else Build.MODEL
    }

    private fun getDeviceType(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The manufacturer is prefixed only when the model does not already contain it,
        // case-sensitively: maker X with model Y1 gives "X Y1", while model "X Y1" stays "X Y1".
        return when {
            model.contains(manufacturer) -> model
            else -> "$manufacturer $model"
        }
    }

    /**
     * A null body is ignored. Error replies post an event and return without touching tokens;
     * otherwise tokens are read with optString, so missing fields come back as empty strings.
     */
    fun handleTokenResponse(tokenResponseBody: String?) {
        if (tokenResponseBody == null)
            return

        try {
            val root = JSONObject(tokenResponseBody)
            val errorCode = root.optString("error")
            if (errorCode.isNotEmpty()) {
                // invalid_token and invalid_grant post InvalidTokenEvent; any other error code
                // logs its description and posts LogoutEvent(false).
                when (errorCode) {
                    "invalid_token", "invalid_grant" -> {
                        Log.e(TAG, "onTokenResponseReceived: server didn't like token")
                        eventBus.post(InvalidTokenEvent())
                    }
                    else -> {
                        val errorDescription = root.optString("error_description")
                        Log.e(TAG, errorDescription)
                        eventBus.post(LogoutEvent(false))
                    }
                }
                return
            }

            val newRefreshToken = root.optString(refreshTokenKey)
            val newAccessToken = root.optString(accessTokenKey)

            // Assigned before the emptiness check, so a reply without an access token replaces any
            // previous one with an empty string.
            accessToken = newAccessToken

            // Successfully obtained new access token
            if (newAccessToken.isNotEmpty())
                authorised = true

            // A reply without a refresh token keeps the stored one unchanged.
            if (newRefreshToken.isNotEmpty()) {
                persistRefreshToken(newRefreshToken)
            }
        } catch (exception: JSONException) {
            Log.e(TAG, "Failed to parse response.", exception)
        }
    }

    /**
     * Read from IdentityService on every access, not cached.
     */
    val deviceId get() = identityService.getDeviceId(context)

    // URL endpoint to access myGov OAuth service to obtain access and refresh tokens
    fun getTokenUrl(): String {
        // For base URL B this gives B/mga/sps/oauth/oauth20/token.
        return String.format("%1\$s/mga/sps/oauth/oauth20/token", baseUrl)
    }

    /**
     * client_id and redirect_uri are always present. CODE adds grant_type authorization_code with
     * param as code; REFRESH_TOKEN adds grant_type refresh_token with param as refresh_token;
     * DEREGISTER adds the same plus action=deregister. A null type gets only the two common
     * fields.
     */
    fun buildTokenRequestBody(
            type: AuthorisationType?,
            param: String
    ): RequestBody {
        val formBuilder = FormBody.Builder()
                .add("client_id", getClientId())
                .add("redirect_uri", redirectUri)

        when (type) {
            AuthorisationType.CODE ->
                formBuilder.add("grant_type", "authorization_code")
                        .add("code", param)

            AuthorisationType.REFRESH_TOKEN ->
                formBuilder.add("grant_type", "refresh_token")
                        .add("refresh_token", param)

            AuthorisationType.DEREGISTER ->
                formBuilder.add("grant_type", "refresh_token")
                        .add("refresh_token", param)
                        .add("action", "deregister")

            else -> {}
        }

        return formBuilder.build()
    }
}
