/*
 * Holds vaccine status, wallet flag, consent text as nullable strings, plus errors.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep

@Keep
data class CirStatus(
    val vaccineStatus: String?,
    val googleWalletEnabled: String?,
    val googleWalletConsentText: String?,
    val errorList: List<Error>?
)
