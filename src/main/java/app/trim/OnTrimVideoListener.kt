package app.trim

import android.graphics.RectF

/**
 * Callbacks of the video trimmer screen.
 */
interface OnTrimVideoListener {
    /** The finish button: [scaled] is true when the scale changed, with the chosen crop rect. */
    fun onStartTrim(scaled: Boolean, startScale: Float, scale: Float, rect: RectF?)

    /** Trimming started from the screen's own export path. */
    fun onStartTrim()

    /** The trimmed range saved as a video file (the trimmer's video output). */
    fun onFinishTrim(path: String)

    /** Decoded frames of the trimmed range. */
    fun updateFrames(frames: List<*>)

    /** Trimming was cancelled or failed. */
    fun onCancel()
}
