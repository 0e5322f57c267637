/*
 * Decides which public message, if any, the app should show in a dialog, and whether the running
 * app version is current against the published prod version. fromJsonString builds an instance
 * from JSON with Gson and falls back to an empty one on failure. getDialogDetails runs the message
 * list through four filters in order: required fields, app version, OS version and time window. It
 * turns the first message that survives into DialogDetails. Time and version values come from a
 * PublicMessageService, which defaults to DefaultPublicMessageService and can be passed in
 * instead.
 */
package au.gov.welsarix.medicare.models

import android.util.Log
import app.helpers.VersionChecker
import com.google.gson.Gson

data class PublicMessage(
    private val currentProdVersion: CurrentProdVersion?,
    private val messages: List<PublicMessageDetails>?
) {
    /**
     * A message with no android section or no minAppVersion has no lower bound, so this yields
     * false and the message passes.
     */
    private fun appVersionIsBelowMinVersionForMessage(appVersion: String, details: PublicMessageDetails): Boolean = when {
        details.android?.minAppVersion != null -> VersionChecker.isBelow(appVersion, details.android.minAppVersion)
        else -> false
    }

    /**
     * The max bound is exclusive: with maxAppVersion "2.0", any version that
     * VersionChecker.isBelow does not place below "2.0", including "2.0" itself, excludes the
     * message.
     */
    private fun appVersionIsGreaterThanOrEqualToMaxVersionForMessage(appVersion: String, details: PublicMessageDetails)
            : Boolean = when {
        details.android?.maxAppVersion != null -> !VersionChecker.isBelow(appVersion, details.android.maxAppVersion)
        else -> false
    }

    /**
     * Passes when currentTime lies in the half-open window [minDate, maxDate), and a null bound
     * leaves that side open. With minDate 100 and maxDate 200, times 100 to 199 pass and 200
     * fails.
     */
    private fun isMessageApplicableForNow(service: PublicMessageService, details: PublicMessageDetails): Boolean {
        val now = service.currentTime
        return when {
            isNowBeforeStartDateTimeForMessage(now, details) -> {
                Log.d(TAG, "Minimum timestamp for message is after right now.")
                false
            }
            isNowOnOrAfterMaxDateTimeForMessage(now, details) -> {
                Log.d(TAG, "Maximum timestamp for message is before or equal to now")
                false
            }
            else -> true
        }
    }

    private fun isMessageApplicableForThisAppVersion(service: PublicMessageService, details: PublicMessageDetails): Boolean {
        val appVersion = service.appVersion
        return when {
            appVersionIsBelowMinVersionForMessage(appVersion, details) -> {
                Log.d(TAG, "App version '$appVersion' is below the min version for the message '${details.android?.minAppVersion}'")
                false
            }
            appVersionIsGreaterThanOrEqualToMaxVersionForMessage(appVersion, details) -> {
                Log.d(TAG, "App version '$appVersion' is greater than or equal to the max version for the message '" +
                        "${details.android?.maxAppVersion}'")
                false
            }
            else -> true
        }
    }

    private fun isMessageApplicableForThisOsVersion(service: PublicMessageService, details: PublicMessageDetails): Boolean {
        val osVersion = service.osVersion
        return when {
            osVersionIsBelowMinOsVersionForMessage(osVersion, details) -> {
                Log.d(TAG, "OS version '$osVersion' is below the min OS version for the message '${details.android?.minOSVersion}'")
                false
            }
            osVersionIsGreaterThanOrEqualToMaxOsVersionForMessage(osVersion, details) -> {
                Log.d(TAG, "OS version '$osVersion' is greater than or equal to the max OS " +
                        " version for the message '${details.android?.maxOSVersion}'")
                false
            }
            else -> true
        }
    }

    private fun isNowBeforeStartDateTimeForMessage(now: Long, details: PublicMessageDetails): Boolean {
        return details.minDate != null && (now < details.minDate)
    }

    private fun isNowOnOrAfterMaxDateTimeForMessage(now: Long, details: PublicMessageDetails): Boolean {
        return details.maxDate != null && (now >= details.maxDate)
    }

    /**
     * Each message needs a non-empty body, an android section and android.flagShow exactly true,
     * so a null flagShow fails too. The null check on android lets the next branch read flagShow
     * without a safe call.
     */
    private fun messageHasMandatoryFields(details: PublicMessageDetails): Boolean = when {
        details.body.isNullOrEmpty() -> {
            Log.d(TAG, "Message has no body")
            false
        }
        details.android == null    -> {
            Log.d(TAG, "Message doesn't have an 'android' key.")
            false
        }
        details.android.flagShow != true   -> {
            Log.d(TAG, "Message didn't have true for the android.flagShow key.")
            false
        }
        else                        -> true
    }

    /**
     * An unparseable minOSVersion counts as failing the bound, so a message whose minOSVersion is,
     * say, "ten" is never shown.
     */
    private fun osVersionIsBelowMinOsVersionForMessage(osVersion: Int, details: PublicMessageDetails): Boolean = when {
        details.android?.minOSVersion != null ->
            try { osVersion < details.android.minOSVersion.toInt() } catch (_: NumberFormatException) {
                Log.e(TAG, "Failed to convert '${details.android.minOSVersion}' to an Int")
                true
            }
        else -> false
    }

    /**
     * Same handling for the exclusive upper bound: with maxOSVersion "30", OS version 29 passes
     * and 30 is excluded.
     */
    private fun osVersionIsGreaterThanOrEqualToMaxOsVersionForMessage(osVersion: Int, details: PublicMessageDetails): Boolean = when {
        details.android?.maxOSVersion != null ->
            try { osVersion >= details.android.maxOSVersion.toInt() } catch (_: NumberFormatException) {
                Log.e(TAG, "Failed to convert '${details.android.maxOSVersion}' to an Int")
                true
            }
        else -> false
    }

    fun getDialogDetails(service: PublicMessageService = DefaultPublicMessageService()): DialogDetails? {
        if (messages.isNullOrEmpty()) {
            Log.d(TAG, "There are no messages in the publid messages JSON. Exiting early...")
            return null
        }
        // The filters run in sequence, so list order sets priority: the earliest message passing
        // every check wins and later ones are ignored. A missing title becomes empty, a missing
        // alertType becomes "info", and a missing flagBlock makes userMustAgreeToContinue false.
        return messages
            .filter(::messageHasMandatoryFields)
            .filter { isMessageApplicableForThisAppVersion(service, it) }
            .filter { isMessageApplicableForThisOsVersion(service, it) }
            .filter { isMessageApplicableForNow(service, it) }.takeIf { it.isNotEmpty() }
                // At this point the first one in the list is the message we want to display.
            ?.get(0)
            ?.let { // Getting here means we have a valid set of dialog details.
                DialogDetails(
                    body = it.body ?: "",
                    title = it.title ?: "",
                    alertType = it.alertType ?: "info",
                    userMustAgreeToContinue = it.android?.flagBlock ?: false
                )
            }
            ?: run { // Getting here means there was no message to show. Return null
                Log.d(TAG, "No messages applicable.")
                null
            }
    }

    /**
     * Returns the raw android prod version string, or null when the JSON carried none.
     */
    fun getProdVersion(): String? = currentProdVersion?.android

    /**
     * @return True if the prod version is greater than or equal to the app version, or if there
     * is no prod version, otherwise false
     */
    fun isProdVersion(service: PublicMessageService = DefaultPublicMessageService()): Boolean =
        currentProdVersion?.android?.let {
            // The prod version is the first argument, so it is the one tested against the app
            // version, not the reverse.
            !VersionChecker.isBelow(it, service.appVersion)
        } ?: true

    companion object {
        private const val TAG = "PublicMessage"

        /**
         * Null or empty input, and any exception Gson throws on malformed JSON, yield an instance
         * with no messages and no prod version. For that instance getDialogDetails returns null
         * and isProdVersion returns true.
         */
        fun fromJsonString(jsonString: String?): PublicMessage = when {
            jsonString.isNullOrEmpty()  -> PublicMessage(null, null)
            else                        -> try {
                Gson().fromJson(jsonString, PublicMessage::class.java)
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to create PublicMessage from: '$jsonString'")
                PublicMessage(null, null)
            }
        }
    }
}
