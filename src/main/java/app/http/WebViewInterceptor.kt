package app.http

import au.gov.welsarix.medicare.webview.MedicareWebViewBean
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the card and IRN that the signed-in session has chosen (held in the web view bean) with
 * each API request, once they are known.
 */
class WebViewInterceptor(private val webViewBean: MedicareWebViewBean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        webViewBean.medicareCard?.let { request.header(CARD_HEADER, it) }
        webViewBean.irn?.let { request.header(IRN_HEADER, it) }
        return chain.proceed(request.build())
    }

    companion object {
        const val CARD_HEADER = "medicareCard"
        const val IRN_HEADER = "irn"
    }
}
