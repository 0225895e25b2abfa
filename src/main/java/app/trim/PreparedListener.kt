package app.trim

import android.media.MediaPlayer
import io.belvinor.android.box.view.videotrim.VideoTrimmerView

/**
 * Once the video is prepared: an unset end position becomes the video's duration, and playback
 * is placed at the start of the range.
 */
class PreparedListener(val trimmer: VideoTrimmerView) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        if (trimmer.endPosition == 0L) {
            trimmer.endPosition = mp.duration.toLong()
        }
        trimmer.seekTo(trimmer.startPosition)
    }
}
