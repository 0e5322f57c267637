/*
 * Runs the OAuth token grants end to end against StandInServer through SignedInApp. A code grant
 * is made from a code won at the sign-in page, and later grants pass the client's deviceId as the
 * refresh credential. JUnit builds a new instance per test, so each test gets a fresh server and
 * app, and the server is closed after it.
 */
package app.auth

import app.data.SignedInApp
import app.events.InvalidTokenEvent
import au.gov.welsarix.medicare.auth.AuthorisationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class TokenGrantsTest {
    private val server = StandInServer()
    private val app = SignedInApp(server)

    @After
    fun stop() = server.close()

    @Test
    fun codeGrantAuthorisesAndKeepsTheRefreshTokenEncrypted() {
        app.grant(AuthorisationType.CODE, app.signInForCode("alex"))

        assertTrue(app.oauthClient.isAuthorised)
        val refreshToken = app.identityService.getRefreshToken(app.context)
        assertNotNull(refreshToken)
        // Reads the raw preferences file behind the secure storage; no stored value may equal the
        // plain refresh token, so it must be kept in a transformed form.
        val stored = app.context.getSharedPreferences("MedicareSecureStorage", 0).all.values
        assertTrue(stored.none { it == refreshToken })
    }

    @Test
    fun refreshGrantWithTheDeviceIdGivesANewAccessToken() {
        app.grant(AuthorisationType.CODE, app.signInForCode("alex"))
        val first = app.oauthClient.accessToken

        // The refresh grant takes deviceId as its credential, which the tests treat as the refresh
        // token.
        app.grant(AuthorisationType.REFRESH_TOKEN, app.oauthClient.deviceId!!)

        assertNotEquals(first, app.oauthClient.accessToken)
    }

    @Test
    fun afterDeregisteringTheRefreshTokenIsRefused() {
        app.grant(AuthorisationType.CODE, app.signInForCode("alex"))
        val refreshToken = app.oauthClient.deviceId!!
        val accessToken = app.oauthClient.accessToken

        // Deregistering returns true once the server has accepted it, and only then is the refresh
        // token expected to be refused.
        assertTrue(DeRegisterCallable(app.oauthClient, app.httpsClient, refreshToken).call())
        app.grant(AuthorisationType.REFRESH_TOKEN, refreshToken)

        // A refused refresh is reported as an InvalidTokenEvent on the bus, which SignedInApp
        // records in events, while the previous access token is left in place.
        assertTrue(app.events.last() is InvalidTokenEvent)
        assertEquals(accessToken, app.oauthClient.accessToken)
    }
}
