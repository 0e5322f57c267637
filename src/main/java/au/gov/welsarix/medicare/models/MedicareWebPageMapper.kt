/*
 * Converts a page name string into its page enum value, falling back to UNNAMED for anything
 * unrecognised.
 */
package au.gov.welsarix.medicare.models

object MedicareWebPageMapper {
    /**
     * Matching is exact and case-sensitive on the constant name, so "menu" yields UNNAMED.
     */
    fun fromString(dhsPageValue: String): MedicareWebPagesEnum {
        return when (dhsPageValue) {
            MedicareWebPagesEnum.LOGOFF.name -> MedicareWebPagesEnum.LOGOFF
            MedicareWebPagesEnum.FORCE_APP_UPDATE.name -> MedicareWebPagesEnum.FORCE_APP_UPDATE
            MedicareWebPagesEnum.TIMEOUT.name -> MedicareWebPagesEnum.TIMEOUT
            MedicareWebPagesEnum.SNA.name -> MedicareWebPagesEnum.SNA
            MedicareWebPagesEnum.MENU.name -> MedicareWebPagesEnum.MENU
            MedicareWebPagesEnum.MULTIPLE_CARDS.name -> MedicareWebPagesEnum.MULTIPLE_CARDS
            MedicareWebPagesEnum.LIMIT_REACHED.name -> MedicareWebPagesEnum.LIMIT_REACHED
            MedicareWebPagesEnum.LOGIN_ROADBLOCK.name -> MedicareWebPagesEnum.LOGIN_ROADBLOCK
            // A constant added to the enum without a branch here still resolves to UNNAMED, which
            // shows the web view.
            MedicareWebPagesEnum.PATIENTS.name -> MedicareWebPagesEnum.PATIENTS
            else -> MedicareWebPagesEnum.UNNAMED
        }
    }
}
