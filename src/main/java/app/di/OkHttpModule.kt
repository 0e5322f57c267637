/*
 * Returns a new, unconfigured OkHttp builder on each call.
 */
package app.di

import okhttp3.OkHttpClient

/**
 * Provides OkHttp dependencies.
 */
object OkHttpModule {

    fun provideOkHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }
}
