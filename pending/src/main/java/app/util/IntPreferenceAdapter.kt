/*
 * Reads and writes an Int preference through SharedPreferences, with a default taken from the
 * current options' cell column count.
 */
package app.util

import android.content.SharedPreferences
import app.util.Config
import app.preference.PreferenceAccessor

object IntPreferenceAdapter : PreferenceType<Int>, PreferenceAccessor<Int> {
  override fun put(key: String, value: Int, editor: SharedPreferences.Editor) {
    editor.putInt(key, value)
  }

  override val defaultValue
    get() = Config.OPTIONS.get().CELL_COLUMN_COUNT

  override fun get(preferences: SharedPreferences, key: String): Int {
    // A missing key reads as 0.
    return preferences.getInt(key, 0)
  }
}
