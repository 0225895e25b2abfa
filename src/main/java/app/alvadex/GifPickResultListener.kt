/*
 * Handles the gallery result by reading only the first item's real path. A path ending in .gif is
 * transcoded to MP4 behind a loading dialog, and GifCompressCallback sends the output to the
 * trimmer. Any other path goes to the trimmer as it is.
 */
package app.alvadex

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.util.DialogUtils
import app.widget10.MediaStorageUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.resize.MultiResizer
import com.otaliastudios.transcoder.resize.PassThroughResizer
import com.otaliastudios.transcoder.source.FilePathDataSource
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import com.otaliastudios.transcoder.validator.DefaultValidator

internal class GifPickResultListener(private val fragment: AlvaDexSettingFragment) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia?>?) {
        // A null or empty result gives "", which is not a GIF, so startVideoTrim receives an empty
        // path.
        val path = result?.firstOrNull()?.realPath ?: ""
        // The check is case-sensitive, so a name ending in .GIF skips transcoding.
        val isGif = path.endsWith(".gif")
        if (isGif) {
            //  try to transcode gif to mp4
            val dialog = DialogUtils.showLoadingDialog(fragment.rootContext)
            // Every GIF writes to this one fixed file name, so each transcode replaces the last
            // output.
            val targetPath =
                MediaStorageUtils.publicMoviesDir().resolve("BoxAudio_GIFCompressor.mp4").absolutePath

            val callback = GifCompressCallback(dialog, fragment, targetPath)
            // Callbacks run on the calling thread's looper, or on the main looper when that thread
            // has none.
            val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            // H.264 ("video/avc") at the source size, 30 fps, 2 Mbps, a key frame every 3 s.
            val videoStrategy = DefaultVideoStrategy.Builder(MultiResizer(PassThroughResizer()))
                .frameRate(30)
                .bitRate(2000000L)
                .keyFrameInterval(3.0f)
                .mimeType("video/avc")
                .build()
            // The output keeps the source frame size through PassThroughResizer, with rotation
            // forced to 0.
            Transcoder.into(targetPath)
                .addDataSource(FilePathDataSource(path))
                .setListener(callback)
                .setListenerHandler(handler)
                .setVideoTrackStrategy(videoStrategy)
                .setVideoRotation(0)
                .setValidator(DefaultValidator())
                .transcode()
        } else {
            fragment.startVideoTrim(path)
        }
    }

    /**
     * A cancelled pick does nothing; no dialog has been shown yet at that point.
     */
    override fun onCancel() {
    }

    /**
     * Cancel, failure and completion all dismiss the dialog. Only completion continues, passing
     * targetPath to the trimmer.
     */
    class GifCompressCallback(
        private val dialog: AlertDialog,
        private val fragment: AlvaDexSettingFragment,
        val targetPath: String
    ) : TranscoderListener {
        override fun onTranscodeCanceled() {
            dialog.dismiss()
        }

        /**
         * Progress is ignored; the dialog stays up until one of the end callbacks runs.
         */
        override fun onTranscodeProgress(progress: Double) {
        }

        override fun onTranscodeCompleted(successCode: Int) {
            dialog.dismiss()

            fragment.startVideoTrim(targetPath)
        }

        override fun onTranscodeFailed(exception: Throwable) {
            dialog.dismiss()
        }

    }
}
