/*
 * Nullable name parts and date of birth, read by ImmunisationHistoryData's display properties.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

@Keep
data class Header(
    val firstName: String?,
    val initial: String?,
    val lastName: String?,
    val dateOfBirth: String?
)
