/*
 * Makes the HomeService calls against the environment's connectUrl through HttpsClient, executing
 * each request synchronously and closing the response with use. Only status 200 counts as success.
 * logAccess and saveDefaultCard throw on any other status or failure. fetchDefaultCard returns the
 * body text on 200, returns null on other statuses and rethrows exceptions, while fetchCertificate
 * turns every failure into null. Thrown errors pass through unwrapThrowable, so an HttpException
 * reaches callers as an ErrorListThrowable. The two fetch methods move to ioDispatcher, while the
 * other two run on the caller's dispatcher.
 */
package app.data.remote

import android.util.Log
import app.environment.EnvironmentConfig
import app.http.HttpsClient
import au.gov.welsarix.medicare.models.LoggingCodesEnum
import au.gov.welsarix.medicare.models.RetrievedSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class DefaultHomeService(
    private val httpsClient: HttpsClient,
    private val medicareEnvironmentRepository: EnvironmentConfig,
    private val ioDispatcher: CoroutineDispatcher
) : HomeService {

    /**
     * Call the "home/access/<logging code>" endpoint to log an access.
     *
     * @param loggingCode The logging code.
     */
    override suspend fun logAccess(loggingCode: LoggingCodesEnum) {
        try {
            Log.d(TAG, "Logging ${loggingCode.description}")
            // connectUrl is joined to the path with no separator, so it has to end with a slash; a
            // connectUrl ending in api/ gives api/home/access/ followed by the enum constant's
            // name.
            val url = "${medicareEnvironmentRepository.connectUrl}home/access/${loggingCode.name}"
            val req = Request.Builder().url(url).build()
            val call = httpsClient.newCall(req)

            call.execute().use { response ->
                if (response.code == 200) {
                    // Nothing to do
                } else {
                    val code = response.code
                    val message = response.message
                    Log.e(
                        TAG,
                        "Failed to log code '${loggingCode.name}'. Response code = $code\n$message"
                    )
                    // This exception is caught by the handler below, logged a second time, and
                    // rethrown unchanged because it is not an HttpException.
                    throw RuntimeException("'home/access/' call failed.")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to log logging code '${loggingCode.name}'.", e)
            // Errors of type HttpException are rethrown as an ErrorListThrowable; any other error is
            // rethrown unchanged.
            throw unwrapThrowable(e)
        }
    }

    /**
     * Retrieve international COVID-19 certificate details.
     *
     * @param url The URL where the certificate details are stored.
     */
    override suspend fun fetchCertificate(url: String): String? {
        // Switches to ioDispatcher because execute blocks the thread until the response arrives.
        return withContext(ioDispatcher) {
            try {
                val req = Request.Builder().url(url).build()
                httpsClient.newCall(req).execute().use { response ->
                    if (response.code == 200) {
                        val responseBody = response.body
                        // A missing body gives a null result even on status 200, and string()
                        // reads the whole body into memory.
                        val responseString = responseBody?.string()
                        Log.d(TAG, "\n$responseString")
                        responseString
                    } else {
                        Log.e(
                            TAG,
                            "Failed to retrieve international COVID-19 certificate. Response code = ${response.code}\n${response.message}"
                        )
                        null
                    }
                }
            } catch (e: Exception) {
                Log.e(
                    TAG, "Failed to retrieve international COVID-19 certificate.", e
                )
                // Any exception, including an invalid URL rejected by Request.Builder, ends as
                // null, so callers cannot tell a network error from a non-200 reply.
                null
            }
        }
    }

    /**
     * Retrieve default card details from the API.
     */
    override suspend fun fetchDefaultCard(): String? {
        return withContext(ioDispatcher) {
            try {
                val url = "${medicareEnvironmentRepository.connectUrl}user/setting/retrieve"
                val req = Request.Builder().url(url).build()
                httpsClient.newCall(req).execute().use { response ->
                    if (response.code == 200) {
                        val responseBody = response.body
                        val responseString = responseBody?.string()
                        Log.d(TAG, "\n$responseString")
                        responseString
                    } else {
                        Log.e(
                            TAG,
                            "Failed to retrieve default card. Response code = ${response.code}\n${response.message}"
                        )
                        // A non-200 status is reported only as null, unlike exceptions, which are
                        // rethrown below.
                        null
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to retrieve default card.", e)
                throw unwrapThrowable(e)
            }
        }
    }

    /**
     * Add or update default card details in the API.
     *
     * @param medicareCard The card number to save.
     * @param irn The individual reference number (IRN) to save.
     */
    override suspend fun saveDefaultCard(medicareCard: String, irn: String) {
        try {
            // Build request body
            val data = RetrievedSettings(
                medicareCard,
                irn
            )
            // The settings object is serialised with its own toJsonString and sent as a POST body
            // with an application/json media type.
            val requestBody = data.toJsonString().toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
            val url = "${medicareEnvironmentRepository.connectUrl}user/setting/manage"
            val request = Request.Builder().url(url).post(requestBody).build()
            val call = httpsClient.newCall(request)

            call.execute().use { response ->
                if (response.code == 200) {
                    Log.d(TAG, "Saved default card details $data")
                } else {
                    Log.e(
                        TAG,
                        "Failed tosave default card details: $data. Response code = ${response.code}\n${response.message}"
                    )
                    // This is caught below like the one in logAccess, so callers receive this
                    // RuntimeException after two log entries.
                    throw RuntimeException("'user/setting/manage' call failed.")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set default Medicare card details.", e)
            throw unwrapThrowable(e)
        }
    }

    companion object {
        private const val TAG = "DefaultHomeService"
    }
}
