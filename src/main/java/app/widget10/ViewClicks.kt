package app.widget10

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** A second click on the same view within this many milliseconds of the last accepted one is dropped. */
private const val SINGLE_CLICK_WINDOW_MS = 500L

/** How far a view shrinks while pressed, and how long the shrink and the return take. */
private const val PRESS_SCALE = 0.95f
private const val PRESS_SCALE_DURATION_MS = 100L

/**
 * Click debounce: [listener] runs for a click, and clicks that follow it within
 * [SINGLE_CLICK_WINDOW_MS] (a double tap, a tap while a dialog opens) are dropped.
 */
fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    var lastAccepted: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastAccepted
        if (last == null || now - last >= SINGLE_CLICK_WINDOW_MS) {
            lastAccepted = now
            listener(view)
        }
    }
}

/** [setOnSingleClickListener] for callers that pass the view as the first argument. */
@JvmName("setOnSingleClickListenerOf")
fun setOnSingleClickListener(view: View, listener: (View) -> Unit) = view.setOnSingleClickListener(listener)

/**
 * Shrinks the view while a finger is down and restores it on release or cancel. The touch is not
 * consumed, so the view's click listener still runs.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setPressScaleTouch() {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(PRESS_SCALE).scaleY(PRESS_SCALE)
                .setDuration(PRESS_SCALE_DURATION_MS).start()

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f)
                .setDuration(PRESS_SCALE_DURATION_MS).start()
        }
        false
    }
}

/** [setPressScaleTouch] for callers that pass the view as the argument. */
@JvmName("setPressScaleTouchOf")
fun setPressScaleTouch(view: View) = view.setPressScaleTouch()
