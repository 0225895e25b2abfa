package app.bluetooth.headset

import app.http.AppException
import app.rx.core.ValueEmitter

/**
 * Maps every AppException to one generic Throwable; the original exception is not forwarded.
 */
class ImageDownloadErrorHandler(
    private val emitter: ValueEmitter<String>
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        emitter.onError(Throwable("下载失败"))
        emitter.onComplete()
    }
}
