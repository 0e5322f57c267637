/*
 * Six-letter logging codes, each paired with a readable description of the card-selection or help
 * event it records.
 */
package au.gov.welsarix.medicare.models

enum class LoggingCodesEnum(val description: String) {
    MULDEF("Using default card from backend."),
    MULDIS("Displaying multi-card screen."),
    MULLET("User has multiple cards."),
    SVEFAL("Save card call failed."),
    SVENON("Opted not to save card as default."),
    SVEYES("Opted to save card as default."),
    TOLTIP("Help on where to find IRN on Medicare card.")
}
