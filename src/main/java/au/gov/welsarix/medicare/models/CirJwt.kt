/*
 * Carries an optional jwt string together with an optional error list.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

@Keep
data class CirJwt(
    val jwt: String?,
    val errorList: List<Error>?
)
