package au.gov.welsarix.medicare.models

/**
 * A public message as the start screen shows it; a blocking one hides the sign-in button.
 */
data class DialogDetails(
    val body: String,
    val title: String,
    val alertType: String,
    val userMustAgreeToContinue: Boolean
) {
    val blocking: Boolean
        get() = userMustAgreeToContinue
}
