/*
 * Checks PublicMessage's choice of dialog against a hand-built PublicMessageService that fixes the
 * app version, OS level and current time, with messages given as JSON.
 */
package au.gov.welsarix.medicare.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which public message the start screen shows: the first one whose flags and windows let it. */
@RunWith(RobolectricTestRunner::class)
class PublicMessageRulesTest {
    /**
     * The defaults sit inside every window of the first test's message, so each assertion moves
     * one value to or past a bound.
     */
    private fun on(version: String = "4.11.0", os: Int = 30, now: Long = 1_000) = object : PublicMessageService {
        override val currentTime = now
        override val osVersion = os
        override val appVersion = version
    }

    private fun messages(vararg json: String) = PublicMessage.fromJsonString("""{"messages": [${json.joinToString()}]}""")

    @Test
    fun aMessageShowsOnlyInsideItsVersionOsAndDateWindows() {
        val message = messages("""{"android": {"flagShow": true, "minAppVersion": "4.11.0", "maxAppVersion": "5.0",
            "minOSVersion": "26", "maxOSVersion": "31"}, "body": "B", "minDate": 100, "maxDate": 2000}""")

        assertNotNull(message.getDialogDetails(on()))
        // The lower version bound is inclusive, since the default 4.11.0 passes. Every window
        // excludes its maximum: version 5.0, OS 31 and time 2000 all give null.
        assertNull(message.getDialogDetails(on(version = "4.10.9")))
        assertNull(message.getDialogDetails(on(version = "5.0")))
        assertNull(message.getDialogDetails(on(os = 25)))
        assertNull(message.getDialogDetails(on(os = 31)))
        assertNull(message.getDialogDetails(on(now = 99)))
        assertNull(message.getDialogDetails(on(now = 2000)))
    }

    @Test
    fun theFirstShownMessageWithABodyWinsAndItsBlockFlagCarries() {
        // A hidden message and a shown one with an empty body are passed over. The third wins, and
        // with no alertType given its dialog type is "info".
        val details = messages(
            """{"android": {"flagShow": false}, "body": "hidden"}""",
            """{"android": {"flagShow": true}, "body": ""}""",
            """{"android": {"flagShow": true, "flagBlock": true}, "body": "first", "title": "T"}""",
            """{"android": {"flagShow": true}, "body": "second"}""",
        ).getDialogDetails(on())!!

        assertEquals("first", details.body)
        assertEquals("info", details.alertType)
        assertTrue(details.blocking)
    }
}
