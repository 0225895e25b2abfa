/*
 * Opens a file path with MediaExtractor and scans the tracks in order, selecting the first whose
 * MIME type starts with "video/". format, videoTrackIndex and durationUs then describe that track.
 * If no track matches, format holds the last track's format while the index and duration stay 0.
 * On IOException the extractor object remains set, but no track is selected.
 */
package app.trim

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.IOException

// Wraps a media extractor and selects the video track and its metadata.
class VideoSource(val context: Context, videoPath: String) {

    var extractor: MediaExtractor? = null

    var format: MediaFormat? = null

    var videoTrackIndex: Int = 0



    var durationUs: Long = 0L

    init {
        try {
            extractor = MediaExtractor()
            extractor!!.setDataSource(videoPath)
            val trackCount: Int = extractor?.trackCount ?: 0
            for (i in 0 until trackCount) {
                format = extractor?.getTrackFormat(i)
                val mime: String = format?.getString(MediaFormat.KEY_MIME)!!
                if (mime.startsWith("video/")) {
                    extractor?.selectTrack(i)
                    videoTrackIndex = i
                    // KEY_DURATION is in microseconds; a missing format yields 0.
                    durationUs = format?.getLong(MediaFormat.KEY_DURATION) ?: 0L
                    break
                }
            }
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
    }
}
