package app.bluetooth.headset

import app.http.AppException
import app.rx.core.ValueEmitter

/**
 * Every AppException becomes the same generic Throwable; its details are dropped here.
 */
class VideoDownloadErrorHandler(
    private val emitter: ValueEmitter<String>
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        emitter.onError(Throwable("下载失败"))
        emitter.onComplete()
    }
}
