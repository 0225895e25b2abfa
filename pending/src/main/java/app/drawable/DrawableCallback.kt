/*
 * Implements Drawable.Callback for a DrawablePainter: invalidation bumps the host's tick counter,
 * and animation frames are scheduled on the main-thread handler.
 */
package app.drawable

import android.graphics.drawable.Drawable

class DrawableCallback(
    val host: DrawablePainter
) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        host.invalidateTick.value = host.invalidateTick.value + 1
    }

    override fun scheduleDrawable(drawable: Drawable, what: Runnable, time: Long) {
        mainHandler.postAtTime(what, time)
    }

    override fun unscheduleDrawable(drawable: Drawable, what: Runnable) =
        mainHandler.removeCallbacks(what)
}
