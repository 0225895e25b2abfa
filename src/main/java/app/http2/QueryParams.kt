/*
 * Holds query parameters in insertion order; toString joins them as key=value pairs with &, and is
 * empty when there are none.
 */
package app.http2

class QueryParams {

    val params = LinkedHashMap<String, String>()

    override fun toString(): String {
        val sb = StringBuilder()
        params.forEach { (key, value) ->
            if (sb.isNotEmpty()) {
                sb.append("&")
            }
            sb.append("$key=${value}")
        }
        return sb.toString()
    }
}
