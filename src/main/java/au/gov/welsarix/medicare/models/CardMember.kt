/*
 * Holds one card member's IRN, display name and optional claimant flag.
 */
package au.gov.welsarix.medicare.models

data class CardMember(val memberIRN: String, val memberDisplayName: String, val claimant: Boolean?)
