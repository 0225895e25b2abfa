/*
 * Stores an enum in SharedPreferences as a string, using the given converters.
 */
package app.preference

import android.content.SharedPreferences

class EnumPreference<T : Enum<T>>(
    private val readConverter: (String) -> T,
    private val convertOut: (T) -> String,
    val defaultValue: T
) : PreferenceAccessor<T> {

    override fun put(key: String, value: T, editor: SharedPreferences.Editor) {
        editor.putString(key, convertOut(value))
    }

    override fun get(prefs: SharedPreferences, key: String): T {
        val stored = prefs.getString(key, "").orEmpty()
        // An absent key and a stored empty string both read back as defaultValue; any other string
        // goes to readConverter.
        return if (stored.isEmpty()) {
            defaultValue
        } else {
            readConverter(stored)
        }
    }
}
