/*
 * Ignores the given error and fails the emitter with a new, fixed-message Throwable, then
 * completes.
 */
package app.bluetooth.headset


import io.reactivex.ObservableEmitter

class FileDownloadErrorHandler(
    private val emitter: ObservableEmitter<String>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        emitter.onError(Throwable("下载失败"))
        emitter.onComplete()
    }
}
