/*
 * Immunisation history payload whose computed properties turn header fields and the generated date
 * into display strings, recomputed on every access.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

import n3.DateFormatter

@Keep
data class ImmunisationHistoryData(
        val generatedDate: String?,
        val header: Header?,
        val vaccinations: Vaccinations,
        val notices: LabelAndText?,
        val disclaimer: LabelAndText?,
        val privacy: LabelAndText?,
        val version: LabelAndText?
) {
    /**
     * Joins non-blank name parts with single spaces, e.g. "Ann", null, "Lee" gives "Ann Lee"; a
     * null header gives an empty string, not null.
     */
    val customerName: String
        get() =
            listOf(header?.firstName, header?.initial, header?.lastName)
                .filter { !it.isNullOrBlank() }
                .joinToString(separator = " ") { it.toString() }

    val dateGeneratedInDisplay: String?
        get() =
            generatedDate?.let {
                // A null generatedDate skips formatting and yields null; otherwise DateFormatter
                // gets yyyy-MM-dd and dd MMM yyyy as patterns.
                DateFormatter.instance.format(it, "yyyy-MM-dd", "dd MMM yyyy", false)
            }

    val dobInDisplay: String?
        get() =
            header?.dateOfBirth?.let {
                DateFormatter.instance.formatDateOfBirth(it)
            }
}
