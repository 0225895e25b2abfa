package app.prefs

import app.widget10.SettingsStore
import com.tencent.mmkv.MMKV

/**
 * One typed setting kept in [SettingsStore] under [key]: `get()` reads it (the default when it
 * was never written or has been deleted), `set(value)` writes it and `delete()` removes it.
 * [read] and [write] say how the value is stored; `AppSettings` builds each setting with them.
 */
class Preference<T>(
    val key: String,
    private val read: (store: MMKV, key: String) -> T,
    private val write: (store: MMKV, key: String, value: T) -> Unit,
) {
    fun get(): T = read(SettingsStore.kv, key)

    fun set(value: T) = write(SettingsStore.kv, key, value)

    fun delete() = SettingsStore.kv.remove(key)
}
