/*
 * Holds a vaccine group's immunisation status and renders its vaccine entries as display lines.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep
import app.helpers.AppUtils

@Keep
data class ImmunisationStatus(
    val vaccineGroupCode: String?,
    val statusCode: String?,
    val vaccineInfo: List<VaccineInfo>?,
    val reasonCode: String?
) {
    val vaccinationLines: String? get() {
        // Skips entries lacking brand or date and joins the rest one per line; a null list yields
        // null.
        return vaccineInfo?.filter {
            !it.vaccineBrand.isNullOrBlank() && !it.immunisationDate.isNullOrBlank()
        }?.map { "${it.vaccineBrand} · ${it.immunisationDate?.let { date -> AppUtils.formatDayMonth(date) }}" }
            ?.joinToString("\n") { it }
    }
}
