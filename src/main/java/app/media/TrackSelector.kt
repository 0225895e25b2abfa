/*
 * Finds tracks in a MediaExtractor by testing each track's format in index order with a predicate,
 * and reads optional integer keys from a format.
 */
package app.media

import android.media.MediaExtractor
import android.media.MediaFormat

object TrackSelector {
    fun MediaExtractor.findTrack(test: (MediaFormat) -> Boolean): Int? {
        for (i in 0 until trackCount) {
            if (test(getTrackFormat(i))) {
                return i
            }
        }

        return null
    }

    fun MediaExtractor.findVideoTrack(): Int {
        // -1 means no track is video.
        return findTrack(VideoTrackPredicate)
            ?: -1
    }

    fun MediaFormat.intOrNull(key: String): Int? {
        // Checking the key first makes an absent key give null.
        return if (containsKey(key)) getInteger(key) else null
    }

    object VideoTrackPredicate : (MediaFormat) -> Boolean {
        override fun invoke(fmt: MediaFormat): Boolean {
            return fmt.getString(MediaFormat.KEY_MIME)
                .orEmpty()
                .startsWith("video/")
        }
    }
}
