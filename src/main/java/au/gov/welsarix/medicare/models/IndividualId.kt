/*
 * Pairs an identifier's type with its value; either may be null.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

@Keep
data class IndividualId(
    val idType: String?,
    val idValue: String?
)
