package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

/**
 * Only the disclaimer's text is required for a record to be valid.
 */
@Keep
data class LabelAndText(
    val label: String?,
    val text: String?
)
