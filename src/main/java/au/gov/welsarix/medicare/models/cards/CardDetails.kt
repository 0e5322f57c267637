/*
 * Holds a card's number, issue and expiry details, type, duplicate flag and member list; every
 * field is nullable.
 */
package au.gov.welsarix.medicare.models.cards

import androidx.annotation.Keep

@Keep
data class CardDetails(
    val medicareCardNumber : String?,
    val cardIssueDate : String?,
    val cardIssueNumber : Int?,
    val cardExpiryDate : String?,
    val cardType : String?,
    val duplicateCardExist : String?,
    val memberList: List<CardMemberDetails>?
)
