package au.gov.welsarix.medicare.models

/**
 * Model that represents the banking details for a user
 */
data class BankingDetails(
    var bsbNumber: String = "",
    var accountNumber: String = "",
    var accountName: String = "",
    var bankName: String = "",
    val lastUpdated: String? = null
)
