/*
 * Collects form fields and files in insertion order for an HTTP body, with shared OkHttp media
 * types; toString joins params, then file names, as key=value pairs separated by &, with values
 * appended as they are.
 */
package app.http2

import okhttp3.MediaType.Companion.toMediaType
import java.io.File

class FormBody2 {

    companion object {
        val PLAINTEXT = "text/plain;charset=utf-8".toMediaType()

        val JSON_MEDIA_TYPE = "application/json;charset=utf-8".toMediaType()


        val OCTET_STREAM_MEDIA_TYPE = "application/octet-stream".toMediaType()

    }

    /**
     * Putting an existing key replaces its value but keeps its original position.
     */
    val params = LinkedHashMap<String, String>()


    val files = LinkedHashMap<String, File>()

    override fun toString(): String {
        val sb = StringBuilder()
        params.forEach { (key, value) ->
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append("$key=${value}")
        }
        files.forEach { (key, value) ->
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append("$key=${value.name}")
        }
        return sb.toString()
    }

}
