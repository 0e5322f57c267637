/*
 * Pairs one member's display name with their IRN; both may be null.
 */
package au.gov.welsarix.medicare.models.cards

data class CardMemberDetails(
    val memberDisplayName : String?,
    val memberIRN : Int?
)
