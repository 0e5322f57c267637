/*
 * Wraps immunisation record data and its errors, checks that the fields needed for display are
 * present, builds a PDF file name, and converts to and from JSON with Gson. Both JSON conversions
 * log and return null on any exception, so callers must handle null.
 */
package au.gov.welsarix.medicare.models

import android.util.Log
import androidx.annotation.Keep
import com.google.gson.Gson
import app.helpers.AppUtils

@Keep
data class CirRecordDetails(
    val immunisationRecordData: ImmunisationRecordData?,
    val errorList: List<Error>?
) {

    /**
     * true when any of six fields, or any object on the path to them, is missing or blank.
     */
    val isNotValid: Boolean get() {
        // get relevant data fields
        val customerName = immunisationRecordData?.individualDetails?.customerName
        val dob = immunisationRecordData?.individualDetails?.dobInDisplay
        val date = immunisationRecordData?.immunisationRecordMetadata?.validFromInDisplay
        val id = immunisationRecordData?.immunisationRecordMetadata?.immunisationRecordId
        val generated = immunisationRecordData?.immunisationRecordMetadata?.dateGeneratedInDisplay
        val disclaimerText = immunisationRecordData?.immunisationRecordMetadata?.disclaimerText

        // if any is null or blank, then return true for invalid record details
        return customerName?.let { it.isBlank() } ?: true ||
                dob?.let { it.isBlank() } ?: true ||
                date?.let { it.isBlank() } ?: true ||
                id?.let { it.isBlank() } ?: true ||
                generated?.let { it.isBlank() } ?: true ||
                disclaimerText?.let { it.isBlank() } ?: true
    }

    /**
     * null unless name is non-null and both strings are non-blank; name itself may be blank, e.g.
     * "Jo", "Cert", "12" gives "Jo Cert 12".
     */
    fun getPdfFileName(immTitle: String?, irnNumber: String): String? {
        val name = immunisationRecordData?.individualDetails?.customerName
        return if (name == null || immTitle == null || immTitle.isBlank() || irnNumber.isBlank()) {
            null
        } else name + " " + immTitle + " " + irnNumber
    }

    val errorText: String?
        get() = AppUtils.joinErrors(errorList)

    fun toJsonString(): String? {
        return try {
            Gson().toJson(this)
        } catch (e: Exception) {
            // logs the whole object through toString, including the record data.
            Log.e(TAG, "Failed to convert to jsonString: $this")
            return null
        }
    }

    companion object {
        private val TAG = CirRecordDetails::class.java.simpleName
        fun fromJsonString(jsonString: String): CirRecordDetails? {
            return try {
                Gson().fromJson(jsonString, CirRecordDetails::class.java)
            } catch (e: Exception) {
                // the raw input is logged in full.
                Log.e(TAG, "Failed to convert to CirRecordDetails from: $jsonString")
                return null
            }
        }

        /**
         * day without padding, short month name, four-digit year.
         */
        const val CIR_DISPLAY_FORMAT = "d MMM yyyy"
    }
}
