/*
 * Turns one file path into an Observable of a single (path, JSON) pair. It wraps the path in a
 * Single and flat-maps it through UploadFlowMapper, using this mapper's token and the batch
 * mapper's progress listener.
 */
package app.upload

import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleJust
import org.json.JSONObject

class TokenUploadMapper(private val batchMapper: BatchUploadMapper, private val token :String) :
    Function<String, Observable<Pair<String, JSONObject>>> {
    override fun apply(url: String): Observable<Pair<String, JSONObject>> {
        val client = UploadClientHolder.uploadClient
        val uploadToken = token
        val progressListener = batchMapper.onProgress
        val singleJust = SingleJust(url)
        val flowMapper = UploadFlowMapper(uploadToken, progressListener)
        return SingleFlatMap(singleJust, flowMapper).toObservable()
    }
}
