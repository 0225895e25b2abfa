/*
 * Drops the incoming throwable, so its cause is lost; emits a fixed-message error, then completes.
 */
package app.bluetooth.headset


import io.reactivex.ObservableEmitter

class ImageDownloadErrorHandler(
    private val emitter: ObservableEmitter<String>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        emitter.onError(Throwable("下载失败"))
        emitter.onComplete()
    }
}
