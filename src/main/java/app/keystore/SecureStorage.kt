package app.keystore

/**
 * Keeps small secrets (the refresh token) encrypted on the device.
 */
interface SecureStorage {
    fun put(key: String, value: String?)
    fun get(key: String): String?
}
