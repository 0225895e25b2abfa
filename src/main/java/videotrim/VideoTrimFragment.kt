package videotrim

import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.alvadex.WidgetSettingViewModel
import app.core.ContextHolder
import app.databinding.VideoTrimBinding
import app.debug.ClickActionListener
import app.pager.BaseFragment
import app.trim.BackgroundExecutor
import app.trim.BitmapPostLambda
import app.trim.OnTrimVideoListener
import app.trim.ThumbnailTask
import app.trim.VideoUtils
import app.widget10.AppHelper
import io.belvinor.android.box.view.videotrim.RangeSeekBarView
import com.box.picai.R
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Trims the video named by the "video_file_path" argument into GIF frames. Hosted by
 * VideoTrimmerActivity or by FragHubActivity (fragment_hub extra), whose extras become the
 * arguments. The frame paths go to the GIF widget's WidgetSettingViewModel (scoped to
 * ContextHolder.context, as AlvaDexSettingFragment reads it), then the host activity finishes.
 */
class VideoTrimFragment : BaseFragment(), OnTrimVideoListener {

    private var binding: VideoTrimBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_video_trim, container, false) as LinearLayout
        binding = VideoTrimBinding(root, root.findViewById(R.id.trimmer))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        val trimmer = binding!!.trimmer
        val videoPath = args.getString("video_file_path") ?: ""
        // The output type selects the trim path: VideoUtils' frame directory means GIF frames.
        args.getString("video_trimmer_output_type")?.let { VideoUtils.gifDir = it }
        val thumbCount = args.getInt("video_trimmer_max_count_range", VideoUtils.thumbCount)
        VideoUtils.thumbCount = thumbCount
        // Longest selectable range, in seconds.
        val maxShootTime = args.getInt("video_trimmer_max_shoot_time", 0)

        val uri = Uri.fromFile(File(videoPath))
        var durationMs = 0L
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            // The crop fractions are multiplied by these: width by minFrameCount, height by
            // maxFrameCount.
            trimmer.minFrameCount = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
            )?.toIntOrNull() ?: 0
            trimmer.maxFrameCount = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
            )?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }

        trimmer.onTrimVideoListener = this
        trimmer.videoUri = uri
        trimmer.startPosition = 0L
        // An end of 0 is replaced by the whole duration once the video is prepared.
        trimmer.endPosition = if (maxShootTime > 0) {
            minOf(durationMs, maxShootTime * VideoUtils.millisPerSecond)
        } else {
            durationMs
        }
        trimmer.videoView?.setVideoURI(uri)
        // The frame strip spans the whole clip: pixels per millisecond along it.
        if (durationMs > 0) trimmer.scale = VideoUtils.thumbAreaWidth.toFloat() / durationMs

        // The range bar over the strip picks the part to keep (its length within the shoot limits).
        trimmer.rangeSeekBar = trimmer.findViewById<RangeSeekBarView>(R.id.rangeSeekBar).apply {
            absoluteMaxValue = durationMs
            minGap = args.getLong("video_trimmer_min_shoot_duration", 0L)
            maxGap = trimmer.endPosition
            selectedMaxValue = trimmer.endPosition
            endTime = trimmer.endPosition / 1000L
            onRangeChanged = { min, max ->
                trimmer.pausePlayback()
                trimmer.startPosition = min + trimmer.trimOffset
                trimmer.endPosition = max + trimmer.trimOffset
                trimmer.currentPosition = trimmer.startPosition
                trimmer.seekTo(trimmer.startPosition)
                startTime = trimmer.startPosition / 1000L
                endTime = trimmer.endPosition / 1000L
                invalidate()
            }
        }

        // The frame strip is filled in the background; BitmapPostLambda hands each frame back
        // to the view on the main thread.
        val task = ThumbnailTask(thumbCount, durationMs, requireContext(), uri, BitmapPostLambda(trimmer))
        synchronized(BackgroundExecutor::class.java) {
            BackgroundExecutor.tasks.add(task)
            task.future = thumbnailExecutor.submit(task)
        }
    }

    override fun onPause() {
        super.onPause()
        binding?.trimmer?.pausePlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.trimmer?.cancelBackgroundTasks()
        binding = null
    }

    /** The finish button: trims the selected range through the trimmer's own trim path. */
    override fun onStartTrim(scaled: Boolean, startScale: Float, scale: Float, rect: RectF?) {
        val trimmer = binding?.trimmer ?: return
        ClickActionListener(trimmer, TRIM_ACTION).onClick(trimmer)
    }

    /** Trimming has begun; playback was already paused by the trim path. */
    override fun onStartTrim() {
        binding?.trimmer?.resetPlayPauseIcon()
    }

    /**
     * The saved frame paths of the trimmed range. Called on the encoder's thread, so the value is
     * posted and the activity finished on the main thread.
     */
    override fun updateFrames(frames: List<*>) {
        val paths = frames.filterIsInstance<String>()
        ViewModelProvider(ContextHolder.context).get(WidgetSettingViewModel::class.java)
            .photos.postValue(paths)
        activity?.runOnUiThread { finishActivity() }
    }

    /**
     * The trimmed video, for the caller of AppHelper.openVideoTrimmer. Called on the export's
     * thread, so the callback runs and the activity finishes on the main thread.
     */
    override fun onFinishTrim(path: String) {
        activity?.runOnUiThread {
            AppHelper.videoTrimmerCallback?.invoke(path)
            AppHelper.videoTrimmerCallback = null
            finishActivity()
        }
    }

    /** Trimming failed: the user stays on the screen and may try again. */
    override fun onCancel() {
        binding?.trimmer?.resetPlayPauseIcon()
    }

    companion object {
        /** ClickActionListener kinds past 3 run the trim of a VideoTrimmerView. */
        private const val TRIM_ACTION = 4

        private val thumbnailExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
