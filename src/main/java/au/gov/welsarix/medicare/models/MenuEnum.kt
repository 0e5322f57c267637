/*
 * Menu entries, each with a numeric id, a portal flag and a relative path; every portal entry
 * shares the same path.
 */
package au.gov.welsarix.medicare.models

enum class MenuEnum(
    val id: Int,
    val isPortal: Boolean,
    val url: String
) {
    /**
     * UNKNOWN uses id 0 and is the fallback result of id lookups.
     */
    UNKNOWN(0, false, ""),
    MY_PROFILE(1, true, "/moa/ui"),
    LODGE_CLAIM(2, false, ""),
    REPLACE_CARD(3, true, "/moa/ui"),
    FIND_US(4, false, ""),
    IMMUNISATION(5, true, "/moa/ui"),
    CLAIM_HISTORY(6, true, "/moa/ui"),
    ORGAN_DONATION(7, true, "/moa/ui"),
    SAFETY_NET(8, true, "/moa/ui"),
    VAULT(9, false, ""),
    CONTACT_US(10, false, "/moa/#"),
    PRIVACY_POLICY(11, false, ""),
    TERMS_AND_CONDITIONS(12, false, ""),
    LOGOUT(13, false, ""),
    ACKNOWLEDGEMENTS(14, false, "")
}
