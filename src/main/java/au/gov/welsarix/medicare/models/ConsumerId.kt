/*
 * Wraps a consumer id and gives it back with every slash removed.
 */
package au.gov.welsarix.medicare.models

data class ConsumerId(val id: String) {
    val cleanedConsumerId: String
        get() = id.replace("/", "")

    companion object {
        private const val UNKNOWN_ID = "Unknown"
    }
}
