package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

/**
 * Kept so parsed field names match after shrinking; either field may be null.
 */
@Keep
data class ImmunisationRecordJwt(
    val jwt: String?,
    val errorList: List<Error>?
)
