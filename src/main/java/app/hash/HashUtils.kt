/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the digest as lowercase hex.
 */
package app.hash

import java.security.MessageDigest

@Suppress("HardCodedStringLiteral")
internal fun sha256Hex(s: String): String {
    val bytes = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
    return bytes.fold("") { str, it -> str + "%02x".format(it) }
}
