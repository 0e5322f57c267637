/*
 * Builds the Retrofit instance that the Retrofit-based services use, on an OkHttp client of its
 * own. provideRetrofit reads the base url from EnvironmentConfig, so that config must exist first.
 * It then calls createHttpClient, which adds the web view interceptor and the given cookie jar.
 */
package app.di

import android.util.Log
import app.cookie.MedicareCookieJar
import app.environment.EnvironmentConfig
import app.http.WebViewInterceptor
import au.gov.welsarix.medicare.webview.MedicareWebViewBean
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Provides Retrofit dependencies.
 */
object RetrofitModule {

    /**
     * A new client is built on each call rather than taken from OkHttpModule's builder.
     */
    private fun createHttpClient(cookieJar: MedicareCookieJar, webViewBean: MedicareWebViewBean): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(WebViewInterceptor(webViewBean))
        // Allows up to 180 seconds each for connect, read and write.
        builder.connectTimeout(180, TimeUnit.SECONDS)
        builder.readTimeout(180, TimeUnit.SECONDS)
        builder.writeTimeout(180, TimeUnit.SECONDS)
        builder.cookieJar(cookieJar)
        // Sets no response cache, so every request goes to the network.
        builder.cache(null)
        return builder.build()
    }

    fun provideRetrofit(
        medicareEnvironmentRepository: EnvironmentConfig,
        cookieJar: MedicareCookieJar,
        medicareWebViewBean: MedicareWebViewBean
    ): Retrofit {
        // Read only once here, so a later change to connectUrl does not reach this instance.
        // Retrofit rejects a base url whose path does not end in a slash.
        val baseUrl = medicareEnvironmentRepository.connectUrl
        Log.i("Prod.RetrofitModule", "Building retrofit using base url '$baseUrl'")
        val okHttpClient = createHttpClient(cookieJar, medicareWebViewBean)
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
