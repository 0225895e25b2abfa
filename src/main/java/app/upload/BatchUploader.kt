package app.upload

import app.flags.FlagStore
import app.flags.FlagValues
import app.rx.core.BufferPublisher
import app.supplier.FlagDefaults
import app.supplier.FlagSupplier
import app.util.PermissionRequest2
import app.ui.ViewDrawables

class BatchUploader : FlagSupplier {

    companion object {
        @JvmField
        val instance: BatchUploader = BatchUploader()

        @JvmStatic
        fun createBatches(
            upstream: PermissionRequest2,
            fileList: List<String>,
        ): BufferPublisher<*> {
            // Batch uploads report no progress.
            val batchMapper = BatchUploadMapper(fileList, null)
            val observable = upstream.toObservableSource(batchMapper)
            // count and skip both equal the list size, so results are collected into
            // non-overlapping lists of that size. An empty list gives 0 for both checks.
            val bufferSize = fileList.size
            ViewDrawables.requirePositive(bufferSize, "count")
            ViewDrawables.requirePositive(bufferSize, "skip")
            return BufferPublisher(observable, bufferSize, bufferSize)
        }
    }

    override fun getInstance(): Any? {
        val defaults = FlagDefaults.defaults
        // The supplier's result must be a FlagValues, or this cast throws ClassCastException.
        return (FlagStore.instance.supplier.getInstance() as FlagValues).value()
    }
}
