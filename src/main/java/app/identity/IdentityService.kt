package app.identity

import android.content.Context
import au.gov.welsarix.medicare.models.ConsumerId

/**
 * The signed-in person's identity on this device: the myGov refresh token, which also serves as
 * the device's registration (PIN sign-in), and the current consumer id.
 */
interface IdentityService {
    fun storeRefreshToken(context: Context, refreshToken: String?)
    fun getRefreshToken(context: Context): String?
    fun clearRefreshToken(context: Context)
    fun getDeviceId(context: Context): String?
    fun getToken(context: Context): String?
    fun logout(context: Context)
    fun restartLogin(context: Context)
    fun setConsumerId(context: Context, consumerId: ConsumerId)
    fun clearConsumerId(context: Context)
}
