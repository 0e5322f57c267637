package app.di

import au.gov.welsarix.medicare.webview.MedicareWebViewBean

/**
 * Provides medicare web view dependencies.
 */
object WebViewModule {
    /**
     * Returns a fresh MedicareWebViewBean on each call, so sharing is up to the caller.
     */
    fun provideWebViewBean(): MedicareWebViewBean {
        return MedicareWebViewBean()
    }
}
