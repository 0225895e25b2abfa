/*
 * Background task that opens the video uri with MediaMetadataRetriever and pulls thumbCount frames
 * spread evenly from 0 to durationMs inclusive. Each frame is scaled to THUMB_WIDTH × THUMB_HEIGHT
 * and passed to onFrame on whichever thread runs the task. Frames the retriever cannot return are
 * skipped, so onFrame may be called fewer than thumbCount times. Any thrown error ends the whole
 * run after its stack trace is printed.
 */
package app.trim

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log

// Extracts evenly sampled video thumbnails in the background.
class ThumbnailTask(
    private val thumbCount: Int,
    private val durationMs: Long,
    private val context: Context,
    private val uri: Uri, private val onFrame: (Bitmap, Int) -> Unit
) : BackgroundExecutor.BackgroundTask() {

    private val startMs = 0L

    override fun execute() {
        try {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(context, uri)
            var timeInterval: Long = durationMs - startMs
            // Dividing by thumbCount - 1 puts the first frame at 0 and the last at durationMs. For
            // example, 10000 ms with 5 thumbs gives 2500 ms steps: 0, 2500, 5000, 7500 and 10000.
            val interval: Long = timeInterval / (thumbCount - 1)
            Log.d(
                "VideoTrimmerView",
                "run: shootVideoThumbInBackground interval $thumbCount  $durationMs $interval"
            )

            for (i in 0 until thumbCount) {
                // getFrameAtTime takes microseconds. OPTION_CLOSEST_SYNC returns the nearest key
                // frame, so a thumbnail can come from a time close to the target rather than
                // exactly at it.
                val bitmap = mediaMetadataRetriever.getFrameAtTime(
                    (interval * i + startMs) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )
                if (bitmap != null) {
                    // Falls back to the unscaled frame if scaling fails
                    var tinyBmp: Bitmap = bitmap
                    try {
                        tinyBmp = Bitmap.createScaledBitmap(
                            bitmap,
                            VideoUtils.THUMB_WIDTH,
                            VideoUtils.THUMB_HEIGHT,
                            false
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // The second argument is the spacing in milliseconds, the same for every call,
                    // not the thumbnail's index.
                    onFrame(tinyBmp, interval.toInt())
                }
            }

            mediaMetadataRetriever.release()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
