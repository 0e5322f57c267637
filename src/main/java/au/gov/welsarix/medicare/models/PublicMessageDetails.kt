/*
 * Carries one message's text, alert type, time window and per-OS display rules.
 */
package au.gov.welsarix.medicare.models

data class PublicMessageDetails(
    val android: OsSpecificMessage?,
    val ios: OsSpecificMessage?,
    val body: String?,
    val title: String?,
    val alertType: String?,
    val minDate: Long?,
    val maxDate: Long?
)
