package app.bluetooth.headset

import app.rx.core.ValueEmitter
import java.io.File

// Emits the saved file path and completes the stream
class FileSaveSuccessAction(
    private val emitter: ValueEmitter<String>,
    private val file: File
) : () -> Unit {
    /**
     * Path goes out before completion; values sent after completion would not reach subscribers.
     */
    override fun invoke() {
        emitter.onNext(file.absolutePath)
        emitter.onComplete()
    }
}
