/*
 * Turns a nullable list of vaccine records into display text: one formatted line per usable
 * record, joined by newlines, or a fallback message when the list is null or empty.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
data class Vaccinations(
    val label: String?,
    val vaccinationList: List<VaccineDetails>?,
    val noVaccination: String?
) {
    fun convertVaccineListToString(defaultNoVaccinationText: String): String {
        if (vaccinationList.isNullOrEmpty())
            return noVaccination ?: defaultNoVaccinationText
        // Both formatters are built once per call and shared by every toLine call below.
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val outputDateFormat = SimpleDateFormat("d MMM yyyy", Locale.ENGLISH)

        return vaccinationList
            .map { it.toLine(inputDateFormat, outputDateFormat) }
            .filter { it.isNotEmpty() }
            .joinToString("\n")
    }
}
