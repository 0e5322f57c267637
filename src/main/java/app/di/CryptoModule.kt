/*
 * Supplies the key algorithm and cipher transformation strings and builds SecureStorage from them,
 * along with an Android Context.
 */
package app.di

import android.content.Context
import app.keystore.EncryptedDataStore
import app.keystore.SecureStorage

/**
 * Provides keystore dependencies.
 */
object CryptoModule {
    fun keyAlgorithm(): String = "AES"
    /**
     * Follows the algorithm/mode/padding form that javax.crypto.Cipher accepts.
     */
    fun cipherTransformation(): String = "AES/CBC/PKCS5Padding"

    fun provideSecureStorage(
        context: Context,
        keyAlgorithm: String,
        cipherTransformation: String
    ): SecureStorage {
        return EncryptedDataStore(context, keyAlgorithm, cipherTransformation)
    }

}
