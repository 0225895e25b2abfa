/*
 * Typed read and write of one preference; put only stages the value in the caller's editor.
 */
package app.preference

import android.content.SharedPreferences
import androidx.annotation.CheckResult

interface PreferenceAccessor<T> {
    fun put(key: String, value: T, editor: SharedPreferences.Editor)

    @CheckResult
    fun get(prefs: SharedPreferences, key: String): T
}
