package videotrim

import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.debug.ClickActionListener
import app.pager.BaseFragment
import app.trim.OnTrimVideoListener
import app.trim.VideoUtils
import io.belvinor.android.box.view.videotrim.VideoTrimmerView
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The video trimmer screen (opened in FragHubActivity or VideoTrimmerActivity): shows the video
 * at "video_file_path" in a [VideoTrimmerView], where the range and crop box are chosen. Its
 * finish button runs the trimmer's own export (frames at 12 fps through GifFrameEncoder); the
 * saved frames go back to the opening screen as a [TrimFramesEvent] and this screen closes.
 */
class VideoTrimFragment : BaseFragment(), OnTrimVideoListener {

    private var trimmerView: VideoTrimmerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = activity?.intent?.extras ?: arguments ?: Bundle()
        // The output type picks the export path: the GIF-frame directory encodes frames.
        args.getString("video_trimmer_output_type")?.let { VideoUtils.gifDir = it }
        VideoUtils.thumbCount = args.getInt("video_trimmer_max_count_range", VideoUtils.thumbCount)

        val view = VideoTrimmerView(requireContext(), null)
        view.onTrimVideoListener = this
        val path = args.getString("video_file_path", "")
        val uri = Uri.fromFile(File(path))
        view.videoUri = uri
        view.videoView?.setVideoURI(uri)
        trimmerView = view
        return view
    }

    /** The finish button: the trimmer exports the chosen range and crop box. */
    override fun onStartTrim(scaled: Boolean, startScale: Float, scale: Float, rect: RectF?) {
        val view = trimmerView ?: return
        ClickActionListener(view, EXPORT_ACTION).onClick(view)
    }

    /** The export has started: playback is already paused by the trimmer. */
    override fun onStartTrim() {
        trimmerView?.pausePlayback()
    }

    /** The frames of the trimmed range are saved: hand them back and close. */
    override fun updateFrames(frames: List<*>) {
        // The encoder calls back on its own thread; the hand-back runs on the main thread.
        val host = activity ?: return
        host.runOnUiThread {
            EventBus.getDefault().post(TrimFramesEvent(frames.filterIsInstance<String>()))
            host.finish()
        }
    }

    override fun onCancel() {
        activity?.finish()
    }

    override fun onPause() {
        super.onPause()
        trimmerView?.pausePlayback()
    }

    override fun onDestroy() {
        // Thumbnail decoding still queued for this screen is dropped with it.
        trimmerView?.cancelBackgroundTasks()
        trimmerView = null
        super.onDestroy()
    }

    companion object {
        /** ClickActionListener's branch for a VideoTrimmerView target: the export. */
        private const val EXPORT_ACTION = 4
    }
}
