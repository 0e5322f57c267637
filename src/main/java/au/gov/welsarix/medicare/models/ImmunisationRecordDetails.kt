/*
 * Response model for an immunisation record, parsed from and serialised to JSON through
 * JsonConverter, where either conversion logs and returns null instead of throwing. isNotValid
 * checks the nested history data for display fields, errorText merges error messages and
 * getPdfFileName builds a name from the customer name.
 */
package au.gov.welsarix.medicare.models

import android.util.Log

import androidx.annotation.Keep

import o9.JsonConverter

@Keep
data class ImmunisationRecordDetails(
    val statusCode: String?,
    val codeType: String?,
    val message: String?,
    val errors: List<ImmunisationDetailsRetrievalError>?,
    val immunisationHistoryData: ImmunisationHistoryData?
) {
    companion object {

        private const val TAG = "FluAndCovidImmunRecDtls"

        /**
         * Any parse exception is caught, so callers must handle null for malformed input; the log
         * includes the raw JSON.
         */
        fun fromJsonString(jsonString: String): ImmunisationRecordDetails? {
            return try {
                JsonConverter().fromJson(jsonString, ImmunisationRecordDetails::class.java)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to convert to FluAndCovidImmunisationRecordDetails from: $jsonString")
                return null
            }
        }
    }

    fun getPdfFileName(documentType: String?, irnNumber: String): String? {
        immunisationHistoryData?.customerName?.let {
            // A null immunisationHistoryData gives null, but a blank customer name still passes,
            // e.g. "Ann Lee", "Record", "123" gives "Ann Lee Record 123".
            if (!documentType.isNullOrBlank() && irnNumber.isNotBlank())
                return "$it $documentType $irnNumber"
        }
        return null
    }

    val isNotValid: Boolean
        get() {
            when {
                // True if any field is null or blank, including every nested one when
                // immunisationHistoryData is null.
                immunisationHistoryData?.customerName.isNullOrBlank() ||
                immunisationHistoryData?.dobInDisplay.isNullOrBlank() ||
                statusCode.isNullOrBlank() ||
                immunisationHistoryData?.dateGeneratedInDisplay.isNullOrBlank() ||
                immunisationHistoryData?.disclaimer?.text.isNullOrBlank() -> {
                    return true
                }
                else ->
                    return false
            }
        }

    val errorText: String?
        get() {
            errors?.let {
                // A null or empty list gives null, while a list whose messages are all blank gives
                // an empty string.
                if (it.isNotEmpty()) {
                    return it
                        .filter { error -> !error.message.isNullOrBlank() }
                        .joinToString(separator = "\n") { error -> error.message.toString() }
                }
            }
            return null
        }

    fun toJsonString(): String? {
        return try {
            JsonConverter().toJson(this)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to convert to jsonString: $this")
            return null
        }
    }
}
