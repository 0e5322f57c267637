/*
 * Describes one catalogue service and derives from its fields its Android targeting, route kind,
 * claim role, icon character and unprefixed route.
 */
package au.gov.welsarix.medicare.models.menu

import androidx.annotation.Keep

@Keep
data class MenuService(
    val serviceId: String,
    val serviceName: String,
    val serviceNative: Boolean,
    val serviceType: String,
    val serviceURI: String?,
    val iconUnicode: String
) {

    companion object {
        private const val APP_TYPE = "APP"
        private const val ANDROID_TYPE = "AND"
        private const val NATIVE_ROUTE = "nativeroute:"
        private const val APP_ROUTE = "approute:"
        private const val MAKE_CLAIM_ID = "startClaim"
        private const val CLAIMS_HISTORY_ID = "claimsHistory"
        private const val ANGULAR_MAKE_CLAIM_ID = "startClaimAngular"
    }

    /**
     * Only native services are looked up; others give null.
     */
    val nativeMenuService: NativeMenuService?
        get() = if (serviceNative) NativeMenuService.findByServiceId(serviceId) else null

    /**
     * Drops the first character and parses the rest as hex; e.g. a rest of F00 gives code 3840,
     * returned as one character. Non-hex input throws.
     */
    fun getProperIconUnicode(): String {
        val hexCodePart = iconUnicode.substring(1)
        val actualInt = Integer.parseInt(hexCodePart, 16)
        return Character.toString(actualInt.toChar())
    }

    /**
     * Logout loses its native prefix, every other service its app prefix; replace removes every
     * occurrence, and a null URI gives an empty string.
     */
    fun getServiceURIWithoutPrefix(): String {
        val isLogout = serviceId.equals(NativeMenuService.LOGOUT.serviceId)
        if (serviceURI != null) {
            //Return if it is logout menu
            if (isLogout)
                return serviceURI.replace(NATIVE_ROUTE, "")

            //Otherwise strip the app route
            return serviceURI.replace(APP_ROUTE, "")
        }
        else
            return ""
    }

    /**
     * False when serviceURI is null.
     */
    val isAngular: Boolean
        get() = serviceURI?.startsWith(APP_ROUTE) ?: false

    val isAngularMakeClaim: Boolean
        get() = serviceId == ANGULAR_MAKE_CLAIM_ID

    val isClaimsHistory: Boolean
        get() = serviceId == CLAIMS_HISTORY_ID

    /**
     * MenuData skips services of any other type.
     */
    val isForAndroid: Boolean
        get() = serviceType == APP_TYPE || serviceType == ANDROID_TYPE

    val isMakeClaim: Boolean
        get() = serviceId == MAKE_CLAIM_ID
}
