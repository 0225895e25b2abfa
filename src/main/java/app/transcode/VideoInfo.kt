/*
 * Immutable video settings. Duration is end minus start in microseconds, and size swaps width and
 * height for 90 or 270 degrees.
 */
package app.transcode

import android.util.Size

data class VideoInfo(val width: Int, val height: Int, val rotation: Int, val bitRate: Int, val frameRate: Float, val start: Long, val end: Long) {
    val size: Size
        get() = if (rotation == 90 || rotation == 270) Size(height, width) else Size(width, height)

    val duration: Long
        get() = end - start
}
