package app.json

import app.widget10.JsonUtils
import com.google.gson.Gson

/**
 * Gson helpers shared by the whole app (one Gson instance, the one in [JsonUtils]).
 * [fromJson] gives null for a null or blank text and for text Gson cannot parse, like
 * [JsonUtils.fromJson]; a leading byte-order mark is ignored.
 */
object JsonHelper {

    /** The shared Gson instance ([JsonUtils.gson]). */
    val gson: Gson
        get() = JsonUtils.gson

    @JvmStatic
    fun toJson(any: Any?): String = JsonUtils.gson.toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json == null) return null
        return try {
            JsonUtils.gson.fromJson(json.trim().removePrefix("\uFEFF"), clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    inline fun <reified T> fromJson(json: String?): T? = fromJson(json, T::class.java)

    /** Turns any object into [clazz] by writing it to JSON and reading it back. */
    @JvmStatic
    fun <T> convert(any: Any?, clazz: Class<T>): T? = JsonUtils.fromJson(clazz, any)
}
