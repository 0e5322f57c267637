/*
 * Turns a server validation response for a claim item, together with local offline-validation
 * flags, into error strings for display. An error getter returns its message when the error list
 * holds one of its codes or its offline flag is set, and an empty string otherwise.
 * buildWithErrorList makes a result with every response field null, isValid false and only the
 * error list set.
 */
package au.gov.welsarix.medicare.models

class ClaimItemValidationResult(
    val claimId: String?,
    val chargeAmount: String?,
    val dateOfService: String?,
    val description: String?,
    val referralRequired: Boolean?,
    var isValid: Boolean = false
) {
    var errorList: ErrorList? = null
    /**
     * Each flag adds to the server codes in its getter, so either source alone makes the error
     * show.
     */
    var failedOfflineValidationForAmount = false
    var failedOfflineValidationForDateOfService = false
    var failedOfflineValidationForNumber = false

    private fun errorListContainsCode(code: String): Boolean {
        // A null error list matches no code.
        return errorList?.containsCode(code) ?: false
    }

    private fun errorListContainsCode(codes: Array<String>): Boolean {
        return errorList?.containsCode(codes) ?: false
    }

    fun invalidDateForProvider(): Boolean {
        return errorList?.containsCode(INVALID_DATE_FOR_PROVIDER_CODE) ?: false
    }

    val amountError: String
        get() {
            return if (errorListContainsCode(INVALID_AMOUNT) || failedOfflineValidationForAmount) {
                "Invalid charge amount"
            } else {
                ""
            }
        }

    val claimNumberError: String
        get() = if (errorListContainsCode(ITEM_NUMBER_ERROR_CODES) || failedOfflineValidationForNumber) {
            "Invalid item number"
        } else {
            ""
        }

    val dateOfServiceError: String
        get() = if (errorListContainsCode(DATE_ERROR_CODES) || failedOfflineValidationForDateOfService) {
            "Invalid date of service"
        } else {
            ""
        }

    companion object {
        /**
         * A response with any one of these codes marks the item number as invalid.
         */
        private val ITEM_NUMBER_ERROR_CODES = arrayOf("1013", "1016", "1024")
        /**
         * Code 1012 counts both as a date error and for invalidDateForProvider.
         */
        private val DATE_ERROR_CODES = arrayOf("1018", INVALID_DATE_FOR_PROVIDER_CODE)

        private const val INVALID_DATE_FOR_PROVIDER_CODE = "1012"
        private const val INVALID_AMOUNT = "1022"

        private fun buildEmptyClaimItemResult(): ClaimItemValidationResult {
            return ClaimItemValidationResult(null, null, null, null, null)
        }

        fun buildWithErrorList(errorList: ErrorList): ClaimItemValidationResult {
            return buildEmptyClaimItemResult().also {
                it.errorList = errorList
            }
        }
    }
}
