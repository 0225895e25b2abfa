/*
 * Holds one shared Gson for writing values as JSON and for converting any value to a target class
 * through a JSON round trip.
 */
package app.widget10

import com.google.gson.Gson

object JsonUtils {

    val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun toJson2(any: Any?): String {
        return gson.toJson(any).trim()
    }

    /**
     * Returns null, after printing the stack trace, when the JSON text cannot be parsed into
     * clazz.
     */
    fun <T> fromJson(clazz: Class<T>, json: Any?): T? {
        val jsonString = toJson2(json)
        return try {
            gson.fromJson(
                jsonString.trim().removePrefix("\uFEFF"), clazz
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }
}
