/*
 * Wraps wallet settings that arrive as strings; only the Google Wallet ones are read.
 */
package au.gov.welsarix.medicare.models

import androidx.annotation.Keep
import java.util.Locale

@Keep
data class WalletEnabledAndConsentText(
    private val appleWalletEnabled: String?,
    private val googleWalletEnabled: String?,
    private val appleWalletConsentText: String?,
    private val googleWalletConsentText: String?
) {
    /**
     * The check ignores case, so "TRUE" or "True" count as enabled, while null or any other text
     * does not.
     */
    fun isGoogleWalletEnabled() = googleWalletEnabled?.lowercase(Locale.ROOT) == "true"
    fun updateGoogleWalletConsentText(defaultText: String) =
        googleWalletConsentText ?: defaultText
}
