package app.http

import app.cookie.MedicareCookieJar
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One OkHttp client built from the given builder, sharing the session cookies of the jar.
 */
class HttpsClientImpl(builder: OkHttpClient.Builder, cookieJar: MedicareCookieJar) : HttpsClient {
    private val client = builder.cookieJar(cookieJar).build()

    override fun newCall(request: Request): Call = client.newCall(request)
}
