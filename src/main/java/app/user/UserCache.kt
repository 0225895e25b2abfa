package app.user

import app.widget10.SettingsStore
import app.json.JsonHelper
import io.belvinor.android.box.data.User

object UserCache {
    // Falls back to the stored JSON when nothing is set, without keeping the parsed result
    @JvmStatic
    var cachedUser: User? = null
        get() {
            // Any failure reading or parsing the stored JSON is swallowed and reads as null.
            return field ?: runCatching {
                JsonHelper.fromJson(
                    SettingsStore.getStoredValue("", "key_user_data") as String?, User::class.java)
            }.getOrNull()
        }

    /** The signed-in user as cached (the same value as [cachedUser]). */
    @JvmStatic
    val user: User?
        get() = cachedUser
}
