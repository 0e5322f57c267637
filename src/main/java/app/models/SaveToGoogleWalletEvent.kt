package app.models

/** The certificate at [url] is to be saved to Google Wallet. */
class SaveToGoogleWalletEvent(val url: String)
