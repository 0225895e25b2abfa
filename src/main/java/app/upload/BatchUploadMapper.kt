/*
 * Maps one upload token to a stream of per-file results. For each token it emits every path in the
 * list and flat-maps each path through TokenUploadMapper, so a list of N paths yields up to N
 * (path, JSON) pairs per token. The merge is unbounded (maxConcurrency Int.MAX_VALUE) and does not
 * delay errors. All files therefore start together, pairs arrive in completion order, and the
 * first failure ends the stream.
 */
package app.upload

import io.reactivex.Flowable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableFlatMap
import io.reactivex.internal.operators.observable.ObservableFromIterable
import org.json.JSONObject
import io.reactivex.internal.functions.ObjectHelper

class BatchUploadMapper(
    fileList: List<String>,
    progressListener: ((Float) -> Unit)?,
) : Function<String, ObservableSource<Pair<String, JSONObject>>> {
    val files: List<String>
    /**
     * TokenUploadMapper reads this listener for each file; createBatches passes null, so that path
     * reports no progress.
     */
    val onProgress: ((Float) -> Unit)? = progressListener

    init {
        this.files = fileList
    }

    override fun apply(token: String): ObservableSource<Pair<String, JSONObject>> {
        val files = this.files
        if (files == null) {
            throw NullPointerException("source is null")
        }
        val iterablePublisher = ObservableFromIterable(files)
        val batchUploadMapper = TokenUploadMapper(this, token)
        val bufferSize = Flowable.bufferSize()
        // These checks mirror the flatMap argument rules. The prefetch passed on is
        // Flowable.bufferSize().
        ObjectHelper.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        ObjectHelper.verifyPositive(bufferSize, "prefetch")
        return ObservableFlatMap(iterablePublisher, batchUploadMapper, false, Int.MAX_VALUE, bufferSize)
    }
}
