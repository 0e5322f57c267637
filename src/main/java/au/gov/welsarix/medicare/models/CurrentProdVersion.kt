package au.gov.welsarix.medicare.models

/**
 * The version of the app now in the stores, per platform.
 */
data class CurrentProdVersion(
    val android: String?,
    val ios: String?
)
