/*
 * Holds a person's account details, mostly nullable strings plus nested address, banking and
 * version models, and derives display values from them. The version checks compare against
 * minimumAppVersion and return false when it or the needed field is absent. The terms and
 * multiple-card flags likewise fall back to false without authResponse. The banner text is split
 * at its first colon into a title and a body.
 */
package au.gov.welsarix.medicare.models.access

import androidx.annotation.Keep
import app.helpers.VersionChecker
import au.gov.welsarix.medicare.models.Address
import au.gov.welsarix.medicare.models.BankingDetails

@Keep
class MedicareAccessDetails(
        val authResponse: AuthResponse?,
        val logoutURL: String,
        val tAndCData: String?,
        val lastAccessed: String?,
        val firstName: String?,
        val secondName: String?,
        val surname: String?,
        val displayName: String?,
        val dob: String,
        val ihiNumber: String,
        val descentCode: String,
        val descent: String,
        val languageCode: String?,
        val language: String?,
        val mobile: String?,
        val homePhone: String?,
        val workPhone: String?,
        val emailAddress: String?,
        val mygovInbox: String,
        val bannerMessage: String?,
        val mailingAddressDetails: Address?,
        val residentialAddressDetails: Address?,
        val bankingDetails: BankingDetails?,
        val medicareCard: String?,
        val irn: String?,
        val minimumAppVersion: MinimumVersion?) {

    fun isLessThanMinimumVersion(version: String): Boolean {
	    if (minimumAppVersion == null || minimumAppVersion.androidVersion == null) {
		    return false
	    }
        return VersionChecker.isBelow(version, minimumAppVersion.androidVersion)
    }

    fun isOnMultipleCards(): Boolean {
        return authResponse?.isOnMultipleCards() ?: false
    }

    val displayNameOrFallbackName: String
        get() {
            // Takes the first non-empty of displayName, firstName and surname, never secondName;
            // if all are null or empty the result is "".
            return when {
                !displayName.isNullOrEmpty() -> displayName
                !firstName.isNullOrEmpty() -> firstName
                !surname.isNullOrEmpty() -> surname
                else -> ""
            }
        }

    val showTermsOfUse: Boolean
        get() = authResponse?.showTermsOfUse ?: false

    fun isOsVersionUnsupported(deviceOsVersion: Int): Boolean {
        if (minimumAppVersion?.androidSystem != null) {
	        // With device 28 and androidSystem "29" this gives true; toInt throws
	        // NumberFormatException if androidSystem is not a whole number.
	        return deviceOsVersion < minimumAppVersion.androidSystem.toInt()
        }
        return false
    }

    val bannerMessageTitle: String
        get() {
            var title = ""
            //e.g. <title>:<body>
            if (bannerMessage != null) {
                val idx = bannerMessage.indexOf(":")
                // idx > 0 requires text before the colon: "Alert:Down" gives "Alert", while
                // ":Down" or a message with no colon gives "".
                if (idx > 0) {
                    title = bannerMessage.substring(0, idx)
                }
            }
            return title
        }

    val bannerMessageBody: String
        get() {
            if (bannerMessage == null) {
                return ""
            }
            //e.g. <title>:<body>
            var body: String = bannerMessage
            val idx = bannerMessage.indexOf(":")
            // The body is everything after the first colon, or the whole message when there is no
            // colon or the colon is last: "Alert:Down" gives "Down", "Alert:" stays "Alert:".
            if (idx >= 0) {
                if (idx < bannerMessage.length - 1) {
                    body = bannerMessage.substring(idx + 1)
                }
            }
            return body
        }

    /**
     * True even for an empty message, where title and body are both empty.
     */
    val isThereABannerMessage: Boolean
        get() = bannerMessage != null
}
