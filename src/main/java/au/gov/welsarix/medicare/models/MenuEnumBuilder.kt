/*
 * Resolves menu entries from numeric ids, given either as an Int or as a decimal string, and
 * returns UNKNOWN when no entry matches.
 */
package au.gov.welsarix.medicare.models

object MenuEnumBuilder {
    fun fromId(id: String): MenuEnum {
        // String.toInt throws NumberFormatException on non-numeric or out-of-range text such as
        // "5a", while "5" resolves to IMMUNISATION.
        return fromId(id.toInt())
    }

    fun fromId(id: Int): MenuEnum {
        return when (id) {
            MenuEnum.MY_PROFILE.id -> MenuEnum.MY_PROFILE
            MenuEnum.LODGE_CLAIM.id -> MenuEnum.LODGE_CLAIM
            MenuEnum.REPLACE_CARD.id -> MenuEnum.REPLACE_CARD
            MenuEnum.FIND_US.id -> MenuEnum.FIND_US
            MenuEnum.IMMUNISATION.id -> MenuEnum.IMMUNISATION
            MenuEnum.CLAIM_HISTORY.id -> MenuEnum.CLAIM_HISTORY
            MenuEnum.ORGAN_DONATION.id -> MenuEnum.ORGAN_DONATION
            MenuEnum.SAFETY_NET.id -> MenuEnum.SAFETY_NET
            MenuEnum.VAULT.id -> MenuEnum.VAULT
            MenuEnum.CONTACT_US.id -> MenuEnum.CONTACT_US
            MenuEnum.PRIVACY_POLICY.id -> MenuEnum.PRIVACY_POLICY
            MenuEnum.TERMS_AND_CONDITIONS.id -> MenuEnum.TERMS_AND_CONDITIONS
            MenuEnum.LOGOUT.id -> MenuEnum.LOGOUT
            else -> MenuEnum.UNKNOWN
        }
    }
}
