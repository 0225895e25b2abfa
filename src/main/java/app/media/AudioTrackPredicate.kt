/*
 * Accepts formats whose MIME type starts with "audio/"; a missing type counts as empty.
 */
package app.media

import android.media.MediaFormat

internal object AudioTrackPredicate : (MediaFormat) -> Boolean {
    override fun invoke(format: MediaFormat): Boolean {
        return format.getString(MediaFormat.KEY_MIME)
            .orEmpty()
            .startsWith("audio/")
    }
}
