/*
 * Tags each upload result with the path it came from, giving the (path, JSON) pairs that batches
 * collect.
 */
package app.upload

import io.reactivex.functions.Function
import org.json.JSONObject

class JsonResultMapper( url: String) :
    Function<JSONObject, Pair<String, JSONObject>> {

    private  val url: String

    init {
        this.url = url
    }

    override fun apply(result: JSONObject): Pair<String, JSONObject> {
        return Pair(this.url, result)
    }
}
