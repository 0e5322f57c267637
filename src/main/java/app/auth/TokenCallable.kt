/*
 * Posts a token request to the OAuth token endpoint, bracketing the call with busy and idle
 * BusyState events on the EventBus. The grant type and credential are set through the setters
 * before call. The request body comes from MyGovOauthClient.buildTokenRequestBody.
 */
package app.auth

import android.util.Log

import app.events.BusyState
import app.helpers.EventBus
import app.http.HttpsClient

import au.gov.welsarix.medicare.auth.AuthorisationType

import java.io.IOException
import java.util.concurrent.Callable

import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
class TokenCallable(
        private val myGovOauthClient: MyGovOauthClient,
        private val httpClient: HttpsClient,
        private val eventBus: EventBus
) : Callable<Response> {

    companion object {
        private const val TAG = "TokenUrlCallable"
    }

    /**
     * These default to no grant type and an empty credential; if call runs before the setters, the
     * body carries only client_id and redirect_uri.
     */
    private var authorisationType : AuthorisationType? = null
    private var credential: String = ""

    /**
     * Returns null when the request throws IOException. BusyState.idle is posted in
     * finally, so it follows busy even if building the request throws.
     */
    override fun call(): Response? {
        var response: Response? = null
        eventBus.post(BusyState.busy())
        try {
            val body: RequestBody = myGovOauthClient.buildTokenRequestBody(authorisationType,
                credential
            )
            val request: Request = Request.Builder()
                .url(myGovOauthClient.getTokenUrl())
                .post(body)
                .build()
            Log.d(TAG, myGovOauthClient.getTokenUrl())
            try {
                // HTTP error statuses do not throw here; the response is returned open and the
                // caller must close it.
                response = httpClient.newCall(request).execute()
            } catch (e: IOException) {
                Log.e(TAG, "Failed to get token from '${myGovOauthClient.getTokenUrl()}'\n${e.message}", e)
            }
        } finally {
            eventBus.post(BusyState.idle())
        }
        return response
    }

    fun setCredential(param: String) {
        this.credential = param
    }

    fun setAuthorisationType(authorisationType: AuthorisationType?) {
        this.authorisationType = authorisationType
    }

}
