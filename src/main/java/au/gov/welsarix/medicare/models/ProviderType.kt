package au.gov.welsarix.medicare.models

/**
 * The type of provider (service provider, payee provider or referring provider)
 */
enum class ProviderType {
    /**
     * SERVICE is the default, and Provider falls back to it when unset.
     */
    SERVICE, PAYEE, REFERRING
}
