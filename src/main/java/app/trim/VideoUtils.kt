/*
 * Holds the shared thumbnail-strip sizes and directory names, and turns a media file's duration
 * into clock-style text. The sizes are computed once, when the object is first accessed, from the
 * screen width and dp conversions. thumbCount and thumbColumns can be reassigned, but THUMB_WIDTH
 * and thumbAreaWidth keep their first values.
 */
package app.trim

import android.media.MediaMetadataRetriever
import app.screen.ScreenMetrics
import app.util.BundleUtils
import kotlin.math.ceil

// Calculates the thumbnail layout and formats duration text.
object VideoUtils {

    var millisPerSecond: Long = 1000

    var thumbColumns = 5

    private val FRAME_DIR = "gif_frame"

    val VIDEO_DIR = "video"

    var gifDir = FRAME_DIR

    /** The trimmer output type that selects saving GIF frames (the frame directory's name). */
    val OUTPUT_TYPE = FRAME_DIR

    var thumbCount = 5

    val thumbMargin = BundleUtils.dpToPx(35)

    /**
     * A 35 dp margin is taken from each side. For example, a 1080 px screen at density 3 loses 2 ×
     * 105 px, leaving 870 px, and THUMB_WIDTH is then 870 / 5 = 174.
     */
    val thumbAreaWidth = ScreenMetrics.width() - thumbMargin * 2

    val THUMB_WIDTH = thumbAreaWidth / thumbColumns

    val THUMB_HEIGHT = BundleUtils.dpToPx(50)

    fun formatDuration(path: String): String {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        var durationMs = 0L
        try {
            mediaMetadataRetriever.setDataSource(path)
            val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            durationMs = duration!!.toLong()
        } catch (e: Exception) {
            // An unreadable duration counts as zero
        } finally {
            mediaMetadataRetriever.release()
        }
        // Rounds up to whole seconds, so 1500 ms becomes 2 s. Zero or unreadable durations stay 0
        // and produce "00:00".
        val seconds = ceil(durationMs / 1000F).toLong()
        val durationText = when {
            seconds > 0 -> {
                val totalSeconds = seconds.toInt()
                val second = totalSeconds % 60
                when {
                    // Under an hour the hours field is "00". For example, 125 s gives "00:02:05",
                    // which becomes "02:05" after the prefix is removed.
                    totalSeconds / 60 < 60 -> "00:${twoDigits(totalSeconds / 60)}:${twoDigits(second)}"
                    // 100 hours or more is capped at "99:59:59".
                    totalSeconds / 60 / 60 > 99 -> "99:59:59"
                    else -> "${twoDigits(totalSeconds / 60 / 60)}:${twoDigits((totalSeconds / 60) % 60)}:${twoDigits(
                        (seconds - (totalSeconds / 60 / 60) * 60 * 60 - (totalSeconds / 60 % 60) * 60).toInt()
                    )}"
                }
            }
            else -> "00:00"
        }
        // Drops a leading "00:" hours field, so 62 s is returned as "01:02".
        return durationText.removePrefix("00:")
    }

    /**
     * Pads only 0–9 with a leading zero; negative values and values of 10 or more are returned as
     * they are.
     */
    private fun twoDigits(time: Int): String {
        return if (time in 0..9) {
            "0$time"
        } else {
            "" + time
        }
    }
}
