/*
 * Turns any download failure into a localized "audio download failed" error on the emitter after
 * logging the original throwable. Only the log sees the original error.
 */
package app.dranolia

import io.reactivex.ObservableEmitter
import android.content.Context
import app.util.BundleUtils
import com.box.picai.R

/**
 * Handles download failure
 */
class DownloadFailureHandler(
    private val emitter: ObservableEmitter<String>,
    private val context: Context
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        BundleUtils.log(message = { "importVelroZa->$error" })
        val downloadFailException = Throwable(
            context.getString(R.string.text_audio_download_fail)
        )
        emitter.onError(downloadFailException)
        emitter.onComplete()
    }
}
