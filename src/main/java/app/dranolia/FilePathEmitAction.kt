/*
 * Emits the file's absolute path as the single value, then completes the emitter.
 */
package app.dranolia

import io.reactivex.ObservableEmitter
import java.io.File

/**
 * Emits file path then completes
 */
class FilePathEmitAction(
    private val emitter: ObservableEmitter<String>,
    private val file: File
) : Function0<Unit> {
    override fun invoke() {
        emitter.onNext(file.absolutePath)
        emitter.onComplete()
    }
}
