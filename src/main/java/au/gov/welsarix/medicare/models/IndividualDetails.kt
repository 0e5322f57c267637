/*
 * Holds a person's identity details and derives a display name and a formatted birth date from
 * them.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep
import app.helpers.AppUtils

@Keep
data class IndividualDetails(
    val individualId: IndividualId?,
    val firstName: String?,
    val lastName: String?,
    val initial: String?,
    val dateOfBirth: String?,
    val ihi: String?
) {
    val customerName: String get() {
        val name = listOf(firstName, initial, lastName)
        // Null or blank parts are skipped, so a missing initial gives "First Last".
        return name.filter { !it.isNullOrBlank() }.joinToString(" ") { it.toString() }
    }

    val dobInDisplay: String?
        get() = dateOfBirth?.let { AppUtils.formatDayMonth(it) }

}
