/*
 * The secret key is kept Base64-encoded in the same private preferences file as the values. It is
 * made on first use and reused after that. Because put and get share one lock, a read of this
 * instance never interleaves with a write.
 */
package app.keystore

import android.content.Context
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stores each value encrypted with the given cipher (IV first, then the cipher text, in Base64)
 * in private preferences, under a key made once with the given key algorithm.
 */
class EncryptedDataStore(
    context: Context,
    private val keyAlgorithm: String,
    private val cipherTransformation: String
) : SecureStorage {
    private val prefs = context.getSharedPreferences("MedicareSecureStorage", Context.MODE_PRIVATE)

    /**
     * The key is loaded lazily on the first put or get, either decoded from its entry or generated
     * and saved once.
     */
    private val secretKey: SecretKey by lazy {
        prefs.getString(KEY_ENTRY, null)?.let { SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), keyAlgorithm) }
            ?: KeyGenerator.getInstance(keyAlgorithm).generateKey().also {
                prefs.edit().putString(KEY_ENTRY, Base64.encodeToString(it.encoded, Base64.NO_WRAP)).apply()
            }
    }

    @Synchronized
    override fun put(key: String, value: String?) {
        // A null value deletes the entry, so get then returns null.
        if (value == null) {
            prefs.edit().remove(key).apply()
            return
        }
        val cipher = Cipher.getInstance(cipherTransformation)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // The cipher picks a fresh IV on init, and that IV is stored in front of the cipher text
        // so that get can split it off.
        val data = cipher.iv + cipher.doFinal(value.toByteArray())
        prefs.edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).apply()
    }

    @Synchronized
    override fun get(key: String): String? {
        val data = Base64.decode(prefs.getString(key, null) ?: return null, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(cipherTransformation)
        // The IV length is taken as the cipher's block size, for example 16 bytes for AES/CBC, so
        // every stored value must begin with that many IV bytes.
        val ivSize = cipher.blockSize
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(data, 0, ivSize))
        return String(cipher.doFinal(data, ivSize, data.size - ivSize))
    }

    companion object {
        private const val KEY_ENTRY = "key"
    }
}
