package app.media

import android.media.MediaExtractor
import android.media.MediaFormat

/** The integer value under [key], or null when the format does not carry it. */
fun MediaFormat.getIntOrNull(key: String): Int? = if (containsKey(key)) getInteger(key) else null

/** Index of the first video track; throws when the media has none. */
val MediaExtractor.videoTrack: Int
    get() = (0 until trackCount).firstOrNull {
        getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
    } ?: throw IllegalArgumentException("no video track")
