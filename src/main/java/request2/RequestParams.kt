package request2

import java.io.File

/** A request's parameters (any value; nulls are dropped when sent) and its files to upload. */
class RequestParams {
    val params = LinkedHashMap<String, Any?>()

    val files = LinkedHashMap<String, File>()

    /** The same map as [params]. */
    val map: LinkedHashMap<String, Any?>
        get() = params
}
