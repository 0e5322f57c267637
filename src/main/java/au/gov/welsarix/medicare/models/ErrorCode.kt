package au.gov.welsarix.medicare.models

/**
 * Error codes the app looks for in a reply's error list.
 */
enum class ErrorCode(val code: String) {
    InvalidMedicareCardOrIrn("INVALID_CARD_OR_IRN")
}
