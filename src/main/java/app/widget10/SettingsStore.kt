package app.widget10

import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import io.belvinor.android.box.data.CountDownEvent
import java.util.concurrent.Executors

/**
 * The app's key-value store: one MMKV instance (the default one), opened on first use, after
 * MMKV.initialize(context) has run at start.
 *
 * Values are read with a default whose type picks the decoder (`get(false, "key")` reads a
 * boolean, `get(0L, "key")` a long, `get("", "key")` a string) and written with the type of the
 * value given. Several names reach the same store, as the callers spell them: `get`,
 * `getStoredValue`, `getValue`, `decode`, `anyStoredValue` read; `put`, `putStoredValue`,
 * `putValue`, `storeValue` write; `kv`, `getKv()`, `getMmkv()`, `getStore()`, `mmkv()`,
 * `instance` give the MMKV instance itself.
 */
object SettingsStore {

    /** The lazily opened store; also offers a read and a background write. */
    @JvmField
    val kvLazy: KvLazy = KvLazy()

    @JvmField
    val lazyStore: Lazy<MMKV> = kvLazy

    @get:JvmName("kv")
    val kv: MMKV
        get() = kvLazy.value

    val instance: MMKV
        get() = kvLazy.value

    @JvmStatic
    fun getKv(): MMKV = kvLazy.value

    @JvmStatic
    fun getMmkv(): MMKV = kvLazy.value

    @JvmStatic
    fun getStore(): MMKV = kvLazy.value

    @JvmStatic
    fun mmkv(): MMKV = kvLazy.value

    /** Reads [key]; the type of [default] picks the decoder, and a missing key gives [default]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(default: T, key: String): T {
        val store = kvLazy.value
        return when (default) {
            is Boolean -> store.decodeBool(key, default)
            is Int -> store.decodeInt(key, default)
            is Long -> store.decodeLong(key, default)
            is Float -> store.decodeFloat(key, default)
            is Double -> store.decodeDouble(key, default)
            is String -> store.decodeString(key, default)
            else -> throw IllegalArgumentException(
                "unsupported value type for $key: ${if (default == null) "null" else default!!::class.java.name}"
            )
        } as T
    }

    @JvmStatic
    fun <T> getStoredValue(defaultValue: T, prefName: String): T = get(defaultValue, prefName)

    @JvmStatic
    fun <T> getValue(defaultValue: T, prefName: String): T = get(defaultValue, prefName)

    @JvmStatic
    fun <T> decode(defaultValue: T, prefName: String): T = get(defaultValue, prefName)

    @JvmStatic
    fun <T> anyStoredValue(defaultValue: T, prefName: String): T = get(defaultValue, prefName)

    /** Writes [value] under [key] with its own type; a null value removes the key. */
    @JvmStatic
    fun <T> put(key: String, value: T) {
        val store = kvLazy.value
        when (value) {
            null -> store.remove(key)
            is Boolean -> store.encode(key, value)
            is Int -> store.encode(key, value)
            is Long -> store.encode(key, value)
            is Float -> store.encode(key, value)
            is Double -> store.encode(key, value)
            is String -> store.encode(key, value)
            else -> throw IllegalArgumentException(
                "unsupported value type for $key: ${value!!::class.java.name}"
            )
        }
    }

    @JvmStatic
    operator fun <T> set(key: String, value: T) = put(key, value)

    @JvmStatic
    fun <T> putStoredValue(key: String, value: T) = put(key, value)

    @JvmStatic
    fun <T> putValue(key: String, value: T) = put(key, value)

    @JvmStatic
    fun <T> storeValue(key: String, value: T) = put(key, value)

    /**
     * True until the user has dealt with the MIUI background-permission tips (the dialogs and the
     * permission screen store false under this key).
     */
    @JvmStatic
    fun isMiuiBackgroundTipsNeedShow(): Boolean =
        get(true, "key_miui_background_tips_dialog_need_show")

    /** The phone model name stored from the device config ("" until known). */
    @get:JvmName("phoneModelInfo")
    val phoneModelInfo: String
        get() = getPhoneModelInfo()

    @JvmStatic
    fun getPhoneModelInfo(): String = get("", "key_phone_model_info")

    /** The CPU model name stored from the device config ("" until known). */
    @get:JvmName("phoneCpuInfo")
    val phoneCpuInfo: String
        get() = getPhoneCpuInfo()

    @JvmStatic
    fun getPhoneCpuInfo(): String = get("", "key_phone_cpu_info")

    /** Whether requests go to the beta back end (switched from the debug screen). */
    @JvmStatic
    fun isNetworkUseBeta(): Boolean = get(false, "key_network_use_beta")

    @JvmStatic
    fun networkApiUseBeta(useBeta: Boolean) = put("key_network_use_beta", useBeta)

    @JvmStatic
    fun isBeta(): Boolean = isNetworkUseBeta()

    /**
     * Countdown events kept here as a JSON list before they moved to the database; read once by
     * the database migration and by the countdown widget. Null when none were stored.
     */
    @JvmStatic
    fun getCountDownEvents(): ArrayList<CountDownEvent>? {
        val json = get("", KEY_COUNT_DOWN_EVENTS)
        if (json.isEmpty()) return null
        val type = object : TypeToken<ArrayList<CountDownEvent>>() {}.type
        return JsonUtils.gson.fromJson(json, type)
    }

    private const val KEY_COUNT_DOWN_EVENTS = "key_count_down_events"

    private val writer = Executors.newSingleThreadExecutor()

    /** The store opened on first use, with a read and a background write. */
    class KvLazy : Lazy<MMKV> {
        private val opened = lazy { MMKV.defaultMMKV() }

        override val value: MMKV
            get() = opened.value

        override fun isInitialized(): Boolean = opened.isInitialized()

        fun <T> getStoredValue(defaultValue: T, prefName: String): T = get(defaultValue, prefName)

        /** Writes on a background thread, in the order the writes were asked for. */
        fun <T> putStoredValueAsync(key: String, value: T) {
            writer.execute { put(key, value) }
        }
    }
}
