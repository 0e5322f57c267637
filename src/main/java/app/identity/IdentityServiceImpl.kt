/*
 * Keeps the refresh token and consumer id in the given secure storage under two fixed keys. Device
 * id and token lookups both read back the refresh token, and logout and restarting login both
 * clear it, so every one of these depends on that single entry.
 */
package app.identity

import android.content.Context
import app.keystore.SecureStorage
import au.gov.welsarix.medicare.models.ConsumerId

class IdentityServiceImpl(private val secureStorage: SecureStorage) : IdentityService {

    override fun storeRefreshToken(context: Context, refreshToken: String?) =
        secureStorage.put(REFRESH_TOKEN, refreshToken)

    override fun getRefreshToken(context: Context): String? = secureStorage.get(REFRESH_TOKEN)

    override fun clearRefreshToken(context: Context) = secureStorage.put(REFRESH_TOKEN, null)

    /**
     * The device id is the refresh token itself, so the device counts as registered exactly while
     * a token is stored.
     */
    override fun getDeviceId(context: Context): String? = getRefreshToken(context)

    override fun getToken(context: Context): String? = getRefreshToken(context)

    /**
     * Signing out of myGov ends this device's registration: the next sign-in starts afresh.
     */
    override fun logout(context: Context) = clearRefreshToken(context)

    override fun restartLogin(context: Context) = clearRefreshToken(context)

    /**
     * Only the cleaned form of the consumer id is stored.
     */
    override fun setConsumerId(context: Context, consumerId: ConsumerId) =
        secureStorage.put(CONSUMER_ID, consumerId.cleanedConsumerId)

    override fun clearConsumerId(context: Context) = secureStorage.put(CONSUMER_ID, null)

    companion object {
        private const val REFRESH_TOKEN = "refresh_token"
        private const val CONSUMER_ID = "consumer_id"
    }
}
