@file:JvmName("JsonFunctions")

package app.json

/** Top-level forms of [JsonHelper.toJson] and [JsonHelper.fromJson]. */
fun toJson(any: Any?): String = JsonHelper.toJson(any)

fun <T> fromJson(json: String?, clazz: Class<T>): T? = JsonHelper.fromJson(json, clazz)
