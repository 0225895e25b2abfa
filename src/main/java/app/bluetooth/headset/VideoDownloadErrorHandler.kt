/*
 * Replaces any error with a fixed-message Throwable on the emitter, then calls onComplete.
 */
package app.bluetooth.headset


import io.reactivex.ObservableEmitter

class VideoDownloadErrorHandler(
    private val emitter: ObservableEmitter<String>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        emitter.onError(Throwable("下载失败"))
        emitter.onComplete()
    }
}
