/*
 * Serves as a Room type converter that turns a stored JSON string back into a list of strings.
 */
package data.converters

import androidx.room.TypeConverter
import app.widget10.JsonUtils
import com.google.gson.reflect.TypeToken

class StringListConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun parseStringList(jsonString: String?): List<String>? {
            // A null column gives null without parsing.
            return jsonString?.let {
                // The anonymous subclass keeps the List<String> type argument for Gson.
                val type = object : TypeToken<List<String>>() {}.type
                try {
                    // a leading byte order mark would break parsing
                    JsonUtils.gson.fromJson<List<String>>(it.trim().removePrefix("\ufeff"), type)
                } catch (e: Exception) {
                    // Malformed JSON prints the stack trace and yields null instead of throwing
                    // into Room.
                    e.printStackTrace()
                    null
                }
            }
        }
    }
}
