/*
 * Turns a stream of upload tokens into batches of upload results. Each token fans out over the
 * whole file list, and the resulting (path, JSON) pairs are regrouped into lists that are one file
 * list long. The class also serves as a flag supplier that forwards to the global flag store.
 */
package app.upload

import app.flags.FlagStore
import app.flags.FlagValues
import app.supplier.FlagDefaults
import app.supplier.FlagSupplier
import io.reactivex.Observable
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableBuffer
import io.reactivex.internal.util.ArrayListSupplier
import org.json.JSONObject

class BatchUploader : FlagSupplier {

    companion object {
        @JvmField
        val instance: BatchUploader = BatchUploader()

        @JvmStatic
        fun createBatches(
            upstream: Observable<String>,
            fileList: List<String>,
        ): Observable<List<Pair<String, JSONObject>>> {
            val batchMapper = BatchUploadMapper(fileList, null)
            val observable = upstream.flatMap(batchMapper)
            val bufferSize = fileList.size
            // ObservableBuffer needs count and skip of at least 1, so an empty file list throws
            // IllegalArgumentException here, before anything subscribes. Equal count and skip give
            // back-to-back lists that never overlap. For example, with 3 files each run of 3
            // results emitted, in arrival order, forms one list.
            ObjectHelper.verifyPositive(bufferSize, "count")
            ObjectHelper.verifyPositive(bufferSize, "skip")
            return ObservableBuffer(observable, bufferSize, bufferSize, ArrayListSupplier.asCallable<Pair<String, JSONObject>>())
        }
    }

    override fun getInstance(): Any? {
        val defaults = FlagDefaults.defaults
        // The supplier's result is cast to FlagValues, so a supplier returning any other type
        // throws ClassCastException.
        return (FlagStore.instance.supplier.getInstance() as FlagValues).value()
    }
}
