/*
 * Holds new bank account details for a claim whose id may be null.
 */
package au.gov.welsarix.medicare.models

class UpdatedBankDetails(
    val claimId: String?,
    val bsbNumber: String,
    val accountNumber: String,
    val accountName: String
)
