@file:JvmName("JsonExtensions")

package app.json

/** `text.fromJson(Type::class.java)`: [JsonHelper.fromJson] with the text as receiver. */
fun <T> String?.fromJson(clazz: Class<T>): T? = JsonHelper.fromJson(this, clazz)
