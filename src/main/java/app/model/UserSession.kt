/*
 * Tracks one login; logoutTimestamp starts null and lastInteraction holds epoch milliseconds, both
 * mutable.
 */
package app.model

import java.util.Date

data class UserSession(
    val id: Long = 0,
    val hashedIrn: String,
    val appSessionId: String,
    val loginTimestamp: Date = Date(),
    var logoutTimestamp: Date? = null,
    var lastInteraction: Long = Date().time
)
