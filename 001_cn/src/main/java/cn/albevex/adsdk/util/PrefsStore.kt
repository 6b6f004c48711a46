/*
 * Wraps one private SharedPreferences file named "mamaSDK" behind a lazily created singleton. init
 * must be given a Context before instance is first read, because the getter opens the file from
 * the lateinit context. All reads and writes then go through the companion's sharedPreferences.
 * Plain get and put calls default to 0 or an empty string. putEncodedString and getSafeString
 * store values wrapped in an expiring TimeStampToken.
 */
package cn.albevex.adsdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class PrefsStore {
    fun getInt(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    fun getString(key: String): String? {
        return sharedPreferences.getString(key, "")
    }

    fun getStringOrDefault(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    /**
     * Reads a token stored by [putEncodedString].
     * @return The token's value, or '' when it has expired (the entry is then removed)
     */
    fun getSafeString(key: String): String? {
        // A missing key reads as an empty string, which is then passed to the expiry check.
        val encodedString = getStringOrDefault(key, "")
        var expired = false
        val result = if (TimeStampToken.checkExpired(encodedString)) {
            expired = true
            ""
        } else {
            TimeStampToken.stripPrefix(encodedString)
        }
        if (expired) {
            // The expired entry is removed, so later reads find no entry.
            remove(key)
        }
        return result
    }

    fun remove(key: String) {
        // apply writes to disk asynchronously, but reads through this SharedPreferences see the
        // change at once.
        sharedPreferences.edit().remove(key).apply()
    }

    fun putInt(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putString(key: String, value: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun putEncodedString(key: String, value: String?, secondsUntilExpired: Int) {
        // Stores the token built from the value and its lifetime in seconds, for getSafeString to
        // read back.
        putString(key, TimeStampToken.createToken(secondsUntilExpired, value))
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var cachedInstance: PrefsStore? = null
        lateinit var context: Context
        lateinit var sharedPreferences: SharedPreferences
        @JvmStatic
        val instance: PrefsStore
            get() {
                // Only the first read creates the store and opens the file; later reads return the
                // cached one.
                if (cachedInstance == null) {
                    val store = PrefsStore()
                    sharedPreferences = context.getSharedPreferences("mamaSDK", Context.MODE_PRIVATE)
                    cachedInstance = store
                    return cachedInstance!!
                }
                return cachedInstance!!
            }

        @JvmStatic
        fun init(context: Context) {
            Companion.context = context
        }
    }
}
