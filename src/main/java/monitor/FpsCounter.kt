/*
 * Shows the frame rate in a TextView by counting Choreographer frame callbacks over windows just
 * over half a second long, then resetting the count.
 */
package monitor

import android.annotation.SuppressLint
import android.view.Choreographer
import android.widget.TextView
import java.util.concurrent.TimeUnit

internal class FpsCounter(
    private val textView: TextView
) : Choreographer.FrameCallback {

    private val choreographer = Choreographer.getInstance()
    var lastFrameTime: Long = 0
    var frameCount: Int = 0

    @SuppressLint("SetTextI18n")
    override fun doFrame(frameTimeNanos: Long) {
        // Frame time arrives in nanoseconds, and converting to milliseconds keeps the 500 ms
        // window and the rate math in one unit.
        val now = TimeUnit.MILLISECONDS.convert(frameTimeNanos, TimeUnit.NANOSECONDS)
        if (lastFrameTime > 0) {
            frameCount += 1
            val duration = now - lastFrameTime
            if (duration > 500) {
                // Integer division truncates, so 31 frames over 516 ms gives 31000 / 516 = 60.
                val fps = (frameCount * 1000 / duration).toInt()
                lastFrameTime = now
                frameCount = 0
                textView.text = "$fps Hz"
            }
        } else {
            // The first callback only sets the baseline, so no rate is ever computed from a zero
            // start time.
            lastFrameTime = now
        }

        // Re-posting on every frame keeps counting going, but this class never makes the first
        // post itself.
        choreographer.postFrameCallback(this)
    }

}
