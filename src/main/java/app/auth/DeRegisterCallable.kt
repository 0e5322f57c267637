/*
 * Sends a deregister grant for the given refresh token to the OAuth token endpoint and reports
 * whether the server accepted it. The form body comes from MyGovOauthClient.buildTokenRequestBody
 * and the URL from its getTokenUrl. The request runs synchronously on the caller's thread through
 * HttpsClient.
 */
package app.auth

import android.util.Log

import app.events.DeRegisteredEvent
import app.http.HttpsClient

import au.gov.welsarix.medicare.auth.AuthorisationType

import java.util.concurrent.Callable

import okhttp3.Request
import okhttp3.RequestBody
class DeRegisterCallable(private val myGovOauthClient: MyGovOauthClient,
                         private val httpClient: HttpsClient,
                         private val refreshToken: String) : Callable<Boolean> {

    companion object {
        private const val TAG = "DeRegisterCallable"
    }

    private fun buildDeregisterBody(): RequestBody {
        return myGovOauthClient.buildTokenRequestBody(AuthorisationType.DEREGISTER, refreshToken)
    }

    override fun call(): Boolean {
        var isDeregistered = false
        val deRegisterBody: RequestBody = buildDeregisterBody()
        // The Content-Length header is set explicitly from the form body's own length.
        val oauthRequest = Request.Builder()
                .url(myGovOauthClient.getTokenUrl())
                .addHeader("Content-Length", deRegisterBody.contentLength().toString())
                .post(deRegisterBody)
                .build()
        // execute blocks and throws IOException out of call on network failure. use closes the
        // response, so the body can only be read inside this block.
        httpClient.newCall(oauthRequest).execute().use { oauthResponse ->
            val statusCode = oauthResponse.code
            // Both 200 and 401 yield true; any other status logs the code and response body and
            // yields false.
            if (statusCode == 200 || statusCode == 401) {
                isDeregistered = true
                DeRegisteredEvent(true)
            } else {
                Log.w(TAG, "Failed to de-register device. Status code = $statusCode\n${oauthResponse.body?.string()}")
            }
        }
        return isDeregistered
    }
}
