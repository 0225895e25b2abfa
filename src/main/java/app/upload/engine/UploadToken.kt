package app.upload.engine

import android.util.Base64
import org.json.JSONObject

/**
 * An upload token "accessKey:sign:policy", where policy is URL-safe Base64 JSON naming the scope
 * ("bucket" or "bucket:key").
 */
class UploadToken(val token: String, val accessKey: String, val scope: String) {

    val bucket: String
        get() = scope.substringBefore(':')

    companion object {
        /** Null when the token has not three parts or its policy is not readable JSON with a scope. */
        @JvmStatic
        fun parse(token: String): UploadToken? {
            val parts = token.split(':')
            if (parts.size != 3) {
                return null
            }
            return try {
                val policy = String(Base64.decode(parts[2], Base64.URL_SAFE or Base64.NO_WRAP))
                val scope = JSONObject(policy).optString("scope")
                if (scope.isEmpty()) null else UploadToken(token, parts[0], scope)
            } catch (e: Exception) {
                null
            }
        }
    }
}
