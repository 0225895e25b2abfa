/*
 * Holds a URI with its context and, at construction, copies each query parameter into the mutable
 * fields map; for a repeated name, only the first value is kept.
 */
package app.statuscodes

import android.content.Context
import android.net.Uri

internal class UriRequest(
    val context: Context,
    val uri : Uri,
) {

    val fields = HashMap<String, Any>()

    init {
        uri.queryParameterNames.forEach { name ->
            uri.getQueryParameter(name)?.let { value ->
                fields[name] = value
            }
        }
    }

    override fun toString(): String {
        return "UriRequest(context=$context, uri=$uri, fields=$fields)"
    }
}
