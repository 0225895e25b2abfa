/*
 * Converts a protobuf-lite message into a JSONObject by reflection. The first time a class is
 * seen, it reads the static DEFAULT_INSTANCE, finds each constant ending in _FIELD_NUMBER, looks
 * up the matching getter and optional has-method, and records the default value; the result is
 * cached per class. Each call then walks that list for the given message, writing fields that are
 * set and differ from their defaults, and recursing into nested messages.
 */
package analytics

import com.google.protobuf.MessageLite
import org.json.JSONObject
import java.lang.reflect.Method
import java.util.Locale
import kotlin.reflect.KClass

internal object MessageSerializer {
    /**
     * fieldName is the lower-case JSON key; has is null when the class has no has-method for the
     * field.
     */
    private data class MessageProperty(
        val fieldName: String,
        val getter: Method,
        val has: Method?,
        val defaultValue: Any,
    )

    /**
     * Filled only when DEFAULT_INSTANCE was found; a class without it is probed again on every
     * call and produces no output.
     */
    private val propertyCache = hashMapOf<KClass<out Any>, List<MessageProperty>>()

    fun populateJson(msg: MessageLite, json: JSONObject) {
        val clazz = msg::class
        val properties = propertyCache[clazz] ?: run<List<MessageProperty>?> {
            val cls = msg.javaClass
            val fields = cls.declaredFields
            val defaultBundle = runCatching {
                cls.getDeclaredField("DEFAULT_INSTANCE")
                    .apply { isAccessible = true }
                    .get(null)
            }.getOrNull() ?: return@run null
            buildList {
                fields.forEach { field ->
                    runCatching {
                        if (field.name.endsWith("_FIELD_NUMBER")) {
                            val lowerName = field.name.replace("_FIELD_NUMBER", "")
                                .lowercase(Locale.getDefault())
                            // Example: USER_ID_FIELD_NUMBER gives lowerName user_id, which splits
                            // into user and id and joins as UserId, so the accessors looked up are
                            // getUserId and hasUserId.
                            val fieldName = lowerName
                                .lowercase(Locale.getDefault())
                                .split("_")
                                .joinToString(separator = "", transform = { w ->
                                    Locale.getDefault().let { l ->
                                        if (w.isEmpty()) {
                                            w
                                        } else if (w.first().isLowerCase()) {
                                            buildString {
                                                val firstUppercase = w.first().titlecase(l)
                                                // Title case and upper case differ only for
                                                // characters such as Unicode digraphs, where the
                                                // title form suits the start of a word.
                                                if (firstUppercase != w.first().uppercase(l)) {
                                                    append(firstUppercase)
                                                } else {
                                                    append(w.substring(0, 1).uppercase(l))
                                                }
                                                append(w.substring(1))
                                            }
                                        } else {
                                            w
                                        }
                                    }
                                })

                            // A constant without a public getter is skipped; return@forEach leaves
                            // only this field's lambda.
                            val getter = runCatching { cls.getMethod("get$fieldName") }
                                .getOrNull() ?: return@forEach
                            val hasDefined = kotlin.runCatching { cls.getMethod("has$fieldName") }
                                .getOrNull()

                            // The default instance's value becomes the baseline; a null there
                            // drops the field for this class.
                            val value = getter.invoke(defaultBundle)
                            if (value != null) {
                                add(
                                    MessageProperty(
                                        lowerName,
                                        getter,
                                        hasDefined,
                                        value,
                                    )
                                )
                            }
                        }
                    }.onFailure {
                        // A failure on one field is printed and skipped, and the remaining fields
                        // are still processed.
                        it.printStackTrace()
                    }
                }
            }
        } ?: return

        /**
         * Without a has-method the field is always read; with one, it is read only when has
         * returns true.
         */
        properties.forEach { property ->
            if (property.has == null || property.has.invoke(msg) == true) {
                val value = property.getter.invoke(msg)
                // Nested messages are always written as an object, even when equal to their
                // default, by recursing into a fresh JSONObject.
                if (value is MessageLite) {
                    json.put(property.fieldName, JSONObject().also {
                        populateJson(value, it)
                    })
                } else if (value != property.defaultValue) {
                    // Non-message values equal to the default are omitted, so unset scalar fields
                    // do not appear.
                    json.put(property.fieldName, value)
                }
            }
        }
    }
}
