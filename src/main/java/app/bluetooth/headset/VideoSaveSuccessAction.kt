package app.bluetooth.headset

import io.reactivex.ObservableEmitter
import java.io.File

// Emits the saved file path and completes the stream
class VideoSaveSuccessAction(
    private val emitter: ObservableEmitter<String>,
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
