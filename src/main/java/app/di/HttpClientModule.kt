/*
 * Builds the cookie jar and the HTTPS client. The client is made from an OkHttp builder and a jar
 * that the caller supplies, so both must be obtained first.
 */
package app.di

import app.cookie.CookieJarImpl
import app.cookie.MedicareCookieJar
import app.http.HttpsClient
import app.http.HttpsClientImpl
import okhttp3.OkHttpClient

/**
 * Provides http dependencies.
 */
object HttpClientModule {

    // Medicare Cookie Jar
    fun provideCookieJar(): MedicareCookieJar {
        return CookieJarImpl()
    }

    //HttpsClient
    fun provideHttpsClient(okHttpClientBuilder: OkHttpClient.Builder, medicareCookieJar: MedicareCookieJar): HttpsClient {
        // Uses whichever jar is passed in, so whether it shares cookies with other clients depends
        // on the caller's wiring.
        return HttpsClientImpl(okHttpClientBuilder, medicareCookieJar)
    }
}
