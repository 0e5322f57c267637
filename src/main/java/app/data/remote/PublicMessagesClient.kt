/*
 * Downloads the public messages document as raw text on ioDispatcher. The URL comes from the
 * environment's base URL when one is given, and otherwise from one of two fixed endpoints chosen
 * by useLiveUrl. Any non-200 status or exception yields null rather than an error.
 */
package app.data.remote

import android.util.Log
import app.http.HttpsClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.Request

class PublicMessagesClient(
    private val httpsClient: HttpsClient,
    private val ioDispatcher: CoroutineDispatcher
) : PublicMessagesApi {

    override suspend fun fetchMessages(useLiveUrl: Boolean, baseUrl: String?): String? {
        return withContext(ioDispatcher) {
            // A non-null baseUrl wins over useLiveUrl; a base of X gives X/public-messages.json,
            // so a base ending in a slash yields two slashes before the file name.
            val url = baseUrl?.let { "$it/public-messages.json" } ?: buildUrl(useLiveUrl)
            Log.d(TAG, "Calling public messages API using '$url'")
            try {
                val request = Request.Builder().url(url).build()
                httpsClient.newCall(request).execute().use { response ->
                    if (response.code == 200) {
                        val responseBody = response.body
                        val responseString = responseBody?.string()
                        Log.d(TAG, "\n$responseString")
                        responseString
                    } else {
                        Log.e(
                            TAG,
                            "Failed to retrieve public messages. Response code = ${response.code}\n${response.message}"
                        )
                        null
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to retrieve public messages", e)
                // Errors are logged and swallowed, so callers see the same null for a failed
                // request as for a non-200 reply.
                null
            }
        }
    }

    /**
     * Selects one of two fixed endpoints when the environment settings give no base URL.
     */
    private fun buildUrl(useLiveUrl: Boolean): String {
        return if (useLiveUrl) {
            "https://www2.messages-live.example/.well-known/public-messages.json"
        } else {
            "https://storage-test.example/public-messages.json"
        }
    }

    companion object {
        private const val TAG = "DefMedicareEnvService"
    }

}
