package app.bluetooth.headset

import app.http.AppException
import app.rx.core.ValueEmitter

/**
 * Any AppException becomes a generic Throwable; the cause is not kept.
 */
class FileDownloadErrorHandler(
    private val emitter: ValueEmitter<String>
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        emitter.onError(Throwable("下载失败"))
        emitter.onComplete()
    }
}
