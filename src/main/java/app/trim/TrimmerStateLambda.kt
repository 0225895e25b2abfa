/*
 * Builds a log message from the trimmer's start and end positions as they are at each call.
 */
package app.trim

import io.belvinor.android.box.view.videotrim.VideoTrimmerView

class TrimmerStateLambda(val trimmer: VideoTrimmerView) : () -> String {
    override fun invoke(): String {
        return "VideoTrimmerView ${trimmer.startPosition} ${trimmer.endPosition}"
    }
}
