/*
 * Attaches itself to a texture view when constructed and turns two-finger gestures into a zoom
 * level between 0 and 1. A second pointer going down records the finger spacing. Each move adds
 * the change in spacing, divided by 1000, to the running scale and then resets the baseline. A
 * single-finger down calls onTouchDown instead.
 */
package app.touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import io.belvinor.android.camera.view.AutoFitTextureView
import kotlin.math.hypot

/**
 * 处理双指缩放
 * */
@SuppressLint("ClickableViewAccessibility")
class PinchZoomTouchListener(
    view: AutoFitTextureView,
    private val onTouchDown: () -> Unit,
    private val onScaleChanged: (Float) -> Unit,
) : View.OnTouchListener {
    /**
     * Baseline finger distance in pixels, replaced after every move so that scale changes
     * accumulate step by step.
     */
    private var startDistance = 0f
    /**
     * Running zoom level kept across gestures; it starts at 0 and is clamped to the range 0..1.
     */
    private var lastScale = 0f

    init {
        view.setOnTouchListener(this@PinchZoomTouchListener)
    }

    private fun spacing(event: MotionEvent): Float {
        // Returns -1 when fewer than two pointers are down; onTouch calls this only when at least
        // two are down.
        return if (event.pointerCount >= 2) {
            val x = (event.getX(0) - event.getX(1)).toDouble()
            val y = (event.getY(0) - event.getY(1)).toDouble()
            hypot(x, y).toFloat()
        } else -1.0f
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.pointerCount) {
            1 -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    onTouchDown()
                }
            }

            in 2..Int.MAX_VALUE -> {
                // Masking strips the pointer index from the action, so POINTER_DOWN matches
                // whichever finger is added.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_POINTER_DOWN -> startDistance = spacing(event)

                    MotionEvent.ACTION_MOVE -> {
                        val distance = spacing(event)
                        // Example: fingers moving apart from 300 px to 400 px add 0.1 to the
                        // scale, and fingers moving together subtract from it.
                        lastScale = (lastScale + (distance - startDistance) / 1000)
                            .coerceIn(0.0f, 1.0f)
                        onScaleChanged(lastScale)
                        startDistance = distance
                    }
                }
            }
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true
    }
}
