/*
 * One retrieval error entry whose message ImmunisationRecordDetails.errorText joins into text.
 */
package au.gov.welsarix.medicare.models

data class ImmunisationDetailsRetrievalError(
    val code: String?,
    val field: String?,
    val message: String?
)
