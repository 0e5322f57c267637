/*
 * Stores the app's settings in one private SharedPreferences file named "settings". Each enum
 * constant carries the key it reads and writes, and the companion gives the same access for any
 * string key. Each accessor opens the file again through getSharedPreferences. Every write ends in
 * apply, which queues the change to disk rather than committing it before returning.
 */
package au.gov.welsarix.medicare.utils

import android.content.Context
import android.content.SharedPreferences

@Suppress("unused")
enum class PreferencesEnum(
    var value: String
) {
    /**
     * Each constant's value is the preference key used by every instance method.
     */
    KEY_STORE_PASSWORD_KEY("keyStorePwd"),
    HAS_SEEN_ON_BOARDING("hasSeenOnBoarding"),
    WELCOME_NAME("welcomeName");

    fun exists(context: Context): Boolean {
        return getSharedPreferences(context).contains(value)
    }

    fun getBoolean(context: Context, defaultValue: Boolean): Boolean {
        return getSharedPreferences(context).getBoolean(value, defaultValue)
    }

    /**
     * The default is returned only when the key is absent; a value stored under this key with
     * another type makes SharedPreferences throw instead.
     */
    fun getString(context: Context, defaultValue: String?): String? {
        return getSharedPreferences(context).getString(value, defaultValue)
    }

    fun remove(context: Context) {
        val sp = getSharedPreferences(context).edit()
        sp.remove(value)
        sp.apply()
    }

    fun setBoolean(context: Context, enabled: Boolean) {
        val sp = getSharedPreferences(context).edit()
        sp.putBoolean(value, enabled)
        sp.apply()
    }

    fun setString(context: Context, text: String?) {
        val sp = getSharedPreferences(context).edit()
        // A null text makes SharedPreferences drop the key, just as remove would.
        sp.putString(value, text)
        sp.apply()
    }

    companion object {
        private const val FILE = "settings"

        private fun getSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        }


        /**
         * Reads an arbitrary key rather than an enum constant's key, for keys built at run time.
         */
        fun getStringForKey(context: Context, key: String, defaultValue: String?): String? {
            return getSharedPreferences(context).getString(key, defaultValue)
        }

        fun removeKey(context: Context, key: String) {
            // When the key is absent, the contains check skips opening an editor at all.
            if (getSharedPreferences(context).contains(key)) {
                val sp = getSharedPreferences(context).edit()
                sp.remove(key)
                sp.apply()
            }
        }

        fun putString(context: Context, key: String, value: String) {
            val sp = getSharedPreferences(context).edit()
            sp.putString(key, value)
            sp.apply()
        }
    }
}
