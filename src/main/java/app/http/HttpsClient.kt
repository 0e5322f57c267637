package app.http

import okhttp3.Call
import okhttp3.Request

/**
 * The app's plain HTTP client for the calls that do not go through Retrofit.
 */
interface HttpsClient {
    fun newCall(request: Request): Call
}
