/*
 * Checks the size of the audio file at the given path, then either fails the emitter with a
 * localized "too large" message or uploads the file. The size check always runs first, and only
 * files within the limit reach the upload. Upload errors go straight to the same emitter.
 */
package app.dranolia

import io.reactivex.ObservableEmitter
import android.content.Context
import app.util.BundleUtils
import app.widget.car.FawvwRefreshErrorHandler
import app.widget10.QiniuUploader
import com.box.picai.R
import java.io.File

/**
 * Validates audio file size and uploads it
 */
class AudioFileValidator(
    private val context: Context,
    private val file: File,
    private val emitter: ObservableEmitter<String>
) : Function1<String, Unit> {
    override fun invoke(path: String) {
        val ctx = context
        val audioFile = file

        val emitSuccess: (String) -> Unit = { result ->
            emitter.onNext(result)
            emitter.onComplete()
        }

        val emitError: (String) -> Unit = { message ->
            emitter.onError(Throwable(message))
            emitter.onComplete()
        }

        // The limit is 3 × 1024 × 1024 = 3,145,728 bytes. A file of exactly that size is uploaded,
        // and File.length() returns 0 for a missing file, so a missing file also passes this
        // check.
        if (File(path).length() > 3L * 1024L * 1024L) {
            val errorMsg = ctx.getString(R.string.text_audio_file_too_large)
            emitError(errorMsg)
        } else {
            val qiniuObs = QiniuUploader.uploadMedia(BundleUtils.toArrayList(arrayOf(path)))
            val refreshError = FawvwRefreshErrorHandler(2, ctx, audioFile, emitSuccess)
            val uploadObserver = qiniuObs.doOnNext(refreshError)
            uploadObserver.subscribe({ }, { throwable -> emitter.onError(throwable) })
        }
    }
}
