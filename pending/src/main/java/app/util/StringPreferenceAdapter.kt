/*
 * Reads and writes a String preference through SharedPreferences, while its default value is an
 * Int taken from the current options' night-mode flag.
 */
package app.util

import android.content.SharedPreferences
import config.FlagConfig
import app.preference.PreferenceAccessor

object StringPreferenceAdapter : PreferenceType<Int>, PreferenceAccessor<String> {
  override fun put(key: String, value: String, editor: SharedPreferences.Editor) {
    editor.putString(key, value)
  }

  override val defaultValue
    get() = FlagConfig.OPTIONS.get().SHOW_NIGHT_MODE.toInt()

  override fun get(preferences: SharedPreferences, key: String): String {
    // A missing key, or a null from getString, reads as an empty string.
    return preferences.getString(key, "") ?: ""
  }
}
