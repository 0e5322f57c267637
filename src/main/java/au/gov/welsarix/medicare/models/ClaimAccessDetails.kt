/*
 * Holds the access details returned for a claim: optional messages, addresses, banking details, a
 * minimum app version and a mutable eligibility state. isLessThanMinimumVersion compares the
 * running version with the minimum one part at a time, using getVersionPartAsInt to read each
 * part. setIsIneligibleForClaiming stores the error list and clears the eligibility flag.
 * buildIneligibleForClaiming applies it to an instance whose claimId is empty and whose other
 * fields are null.
 */
package au.gov.welsarix.medicare.models

import android.util.Log
import androidx.annotation.Keep
import au.gov.welsarix.medicare.models.access.MinimumVersion

@Keep
data class ClaimAccessDetails(
    val claimId: String,
    val infoMessage: Message?,
    val warning1Message: Message?,
    val warning2Message: Message?,
    val mailingAddressDetails: Address?,
    val residentialAddressDetails: Address?,
    val bankingDetails: BankingDetails?,
    val minimumAppVersion: MinimumVersion?
) {
    /**
     * Defaults to true, and only setIsIneligibleForClaiming sets it to false.
     */
    var isEligibleForClaiming: Boolean = true
    var errorList: ErrorList? = null

    // Compares the dot-separated parts numerically; missing or non-numeric parts count as 0.
    fun isLessThanMinimumVersion(version: String): Boolean {
        val splitVersions = version.split(".")
        // Without a minimum Android version there is nothing to compare, so the app is never
        // treated as too old.
        val minVersions = minimumAppVersion?.androidVersion?.split(".") ?: return false

        var i = 0
        // Runs to the longer length, so 1.2 against 1.2.1 compares 1=1, 2=2, then 0<1 and returns
        // true.
        while (i < splitVersions.size || i < minVersions.size) {
            val intAppVersion = getVersionPartAsInt(splitVersions, i)
            val intMinVersion = getVersionPartAsInt(minVersions, i)

            if (intAppVersion < intMinVersion) return true
            else if (intAppVersion > intMinVersion) return false

            i++
        }

        // Every part matched, as in 1.2 against 1.2.0, so the version is not below the minimum.
        return false
    }

    private fun getVersionPartAsInt(value: List<String>, position: Int): Int {
        return if (position < value.size) {
            try {
                value[position].toInt()
            } catch (e: NumberFormatException) {
                Log.e(TAG, "Failed to convert '${value[position]}' to a digit.")
                0
            }
        } else {
            0
        }
    }

    fun setIsIneligibleForClaiming(errorList: ErrorList) {
        this.errorList = errorList
        isEligibleForClaiming = false
    }

    companion object {
        private const val TAG = "ClaimAccessDetails"

        private fun buildEmptyAccessDetails(): ClaimAccessDetails {
            return ClaimAccessDetails("", null, null, null, null, null, null, null)
        }

        fun buildIneligibleForClaiming(errorList: ErrorList): ClaimAccessDetails {
            val details = buildEmptyAccessDetails()
            details.setIsIneligibleForClaiming(errorList)
            return details
        }
    }
}
