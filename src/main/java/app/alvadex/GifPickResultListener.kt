package app.alvadex

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.util.DialogUtils
import app.widget10.MediaStorageUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class GifPickResultListener(private val fragment: AlvaDexSettingFragment) :
    OnResultCallbackListener<LocalMedia> {
    /**
     * Only the first picked item is used. No result gives an empty path, which is not a gif and
     * goes to the trimmer.
     */
    override fun onResult(result: ArrayList<LocalMedia?>?) {
        val path = result?.firstOrNull()?.realPath ?: ""
        val isGif = path.endsWith(".gif")
        if (isGif) {
            //  try to transcode gif to mp4
            val dialog = DialogUtils.showLoadingDialog(fragment.rootContext)
            // Fixed file name, so each transcode overwrites the previous output in the public
            // Movies directory.
            val targetPath =
                MediaStorageUtils.publicMoviesDir().resolve("BoxAudio_GIFCompressor.mp4").absolutePath

            val sources = ArrayList<w5.a_2>()
            val output = v5.b_2(targetPath)
            sources.add(
                w5.c(
                    fragment.rootContext,
                    path
                )
            )
            val callback = GifCompressCallback(dialog, fragment, targetPath)
            // Double-checked creation of s5.b_2.c under its class lock, so only one instance is
            // made across threads.
            if (s5.b_2.c == null) {
                synchronized(s5.b_2::class.java) {
                    if (s5.b_2.c == null) {
                        s5.b_2.c = s5.b_2()
                    }
                }
            }
            val compressor = s5.b_2.c
            // sources always holds the one source added above, so this never throws here.
            if (sources.isEmpty()) {
                throw IllegalStateException("we need at least one data source")
            }
            // Callbacks are posted to the calling thread's looper, or to the main looper when that
            // thread has none.
            val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            val resizers = y5.c()
            resizers.a.add(y5.a_2())
            val strategyBuilder = x5.a_2.a_3()
            strategyBuilder.a = resizers
            strategyBuilder.c = 30
            strategyBuilder.b = 2000000L
            strategyBuilder.d = 3.0f
            // "video/avc" is the H.264 MIME type.
            strategyBuilder.e = "video/avc"
            val videoStrategy = x5.a_2(strategyBuilder)
            val validator = z5.a_2()
            val options = s5.d_2()
            options.f = callback
            options.b = sources
            options.a = output
            options.g = handler
            options.c = videoStrategy
            options.d = 0
            options.e = validator
            // Runs asynchronously. The loading dialog stays up until GifCompressCallback reports.
            compressor.a.submit(s5.a_2(s5.b_2.b_3(options.g, options.f), options))
        } else {
            fragment.startVideoTrim(path)
        }
    }

    /**
     * Cancelling the picker leaves the current selection unchanged.
     */
    override fun onCancel() {
    }

    /**
     * d, b and c all dismiss the dialog. Only c continues, passing targetPath to the trimmer.
     */
    class GifCompressCallback(
        private val dialog: AlertDialog,
        private val fragment: AlvaDexSettingFragment,
        val targetPath: String
    ) : s5.c {
        override fun d() {
            dialog.dismiss()
        }

        override fun a(d: Double) {
        }

        override fun c() {
            dialog.dismiss()

            fragment.startVideoTrim(targetPath)
        }

        override fun b(e: Throwable) {
            dialog.dismiss()
        }

    }
}
