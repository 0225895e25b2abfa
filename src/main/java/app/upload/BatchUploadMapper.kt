package app.upload

import app.rx.core.FlatMapPublisher
import app.rx.core.IterablePublisher
import io.reactivex.functions.Function
import app.rx.core.Publisher
import app.rx.core.RxDefaults
import app.ui.ViewDrawables

class BatchUploadMapper(
    fileList: List<String>,
    progressListener: ((Float) -> Unit)?,
) : Function<String, Publisher<*>> {
    val files: List<String>
    val onProgress: ((Float) -> Unit)? = progressListener

    init {
        this.files = fileList
    }

    /**
     * Starts an upload for every path in files and merges the results. Each result carries its
     * path, so list order is not needed to match them.
     */
    override fun apply(token: String): Publisher<*> {
        val files = this.files
        if (files == null) {
            throw NullPointerException("source is null")
        }
        val iterablePublisher = IterablePublisher(files)
        val batchUploadMapper = TokenUploadMapper(this, token)
        val bufferSize = RxDefaults.BUFFER_SIZE
        // These checks mirror the flatMap argument rules. The prefetch passed on is
        // RxDefaults.BUFFER_SIZE.
        ViewDrawables.requirePositive(Int.MAX_VALUE, "maxConcurrency")
        ViewDrawables.requirePositive(bufferSize, "prefetch")
        return FlatMapPublisher(iterablePublisher, batchUploadMapper, bufferSize)
    }
}
