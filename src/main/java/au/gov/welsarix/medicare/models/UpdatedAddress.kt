/*
 * Holds an address change for a claim; flags choose which addresses to update.
 */
package au.gov.welsarix.medicare.models

data class UpdatedAddress(
    val claimId: String?,
    val updateResidentialAddress: Boolean,
    val updateMailingAddress: Boolean,
    val residentialAddress: Address?,
    val mailingAddress: Address?
)
