/*
 * Formats one vaccine record as a single display line, using date formatters supplied by the
 * caller.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep
import java.text.SimpleDateFormat

@Keep
data class VaccineDetails(
    val dateGiven: String?,
    val vaccinationDisplayText: String?
) {
    fun toLine(inputDateFormat: SimpleDateFormat, outputDateFormat: SimpleDateFormat): String {
        return if (dateGiven.isNullOrEmpty() || vaccinationDisplayText.isNullOrEmpty()) {
            return ""
        } else {
            (inputDateFormat.parse(dateGiven) ?: return "").let { parsed ->
                "${outputDateFormat.format(parsed)} · $vaccinationDisplayText"
            }
        }
    }
}
