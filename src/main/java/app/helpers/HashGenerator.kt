package app.helpers

import app.hash.sha256Hex
import java.util.UUID

/**
 * Makes the OAuth state value: the SHA-256 hex of a random UUID, so each call gives a new one.
 */
object HashGenerator {
    fun generateHash(): String = sha256Hex(UUID.randomUUID().toString())
}
