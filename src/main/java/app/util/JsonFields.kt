package app.util

import org.json.JSONException
import org.json.JSONObject

/** Puts every pair into this JSON object; a pair that cannot be put is skipped. */
fun JSONObject.putAllFields(vararg pairs: Pair<String, Any?>) {
    for (pair in pairs) {
        try {
            put(pair.first, pair.second)
        } catch (ignored: JSONException) {
        }
    }
}
