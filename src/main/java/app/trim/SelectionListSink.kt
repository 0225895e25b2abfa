/*
 * Forwards a frame list to the trimmer's listener, or does nothing when no listener is set.
 */
package app.trim

import io.belvinor.android.box.view.videotrim.VideoTrimmerView

class SelectionListSink(val trimmer: VideoTrimmerView) : (List<*>) -> Unit {
    override fun invoke(bitmaps: List<*>) {
        trimmer.onTrimVideoListener?.updateFrames(bitmaps)
    }
}
