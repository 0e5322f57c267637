/*
 * Holds a vaccine brand and an immunisation date, both optional strings.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

@Keep
data class VaccineInfo (
    val vaccineBrand: String?,
    val immunisationDate: String?
)
