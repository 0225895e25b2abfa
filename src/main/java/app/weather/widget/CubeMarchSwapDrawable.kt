/*
 * A repeating, linear animator counts a progress value from 0 to 1 every 800 ms and invalidates
 * the drawable on each frame. draw() places both squares from that value inside the current
 * bounds. start() and stop() only drive the animator, so the drawable animates while it is running
 * and has bounds.
 */
package app.weather.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import app.ui3.colorOf
import com.box.picai.R

/**
 * Loading indicator of the save button: two small rounded squares that march towards each other
 * and swap places, over and over, while the drawable runs.
 */
class CubeMarchSwapDrawable(context: Context) : Drawable(), Animatable {

    /**
     * Both squares share this paint, so setAlpha and setColorFilter change them together.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorOf(R.color.white, context)
    }
    private val rect = RectF()
    private var progress = 0f

    /**
     * At each repeat, progress jumps from 1 back to 0. That swaps the squares' places, but the
     * swap looks seamless because the two squares are identical.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // For 90×30 bounds: size is 10 and travel is 80. At progress 0.5 both squares sit at
        // left+40 and overlap.
        val size = minOf(b.width(), b.height()) / 3f
        val travel = b.width() - size
        val top = b.exactCenterY() - size / 2f
        // The first square moves left to right, the second right to left; halfway they cross.
        val firstLeft = b.left + travel * progress
        val secondLeft = b.left + travel * (1f - progress)
        rect.set(firstLeft, top, firstLeft + size, top + size)
        canvas.drawRoundRect(rect, size / 4f, size / 4f, paint)
        rect.set(secondLeft, top, secondLeft + size, top + size)
        canvas.drawRoundRect(rect, size / 4f, size / 4f, paint)
    }

    override fun start() {
        // The guard keeps a second start() call from restarting the cycle and resetting progress.
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        // After cancel, progress keeps its last value, so a later draw shows the squares frozen in
        // place.
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * A value of -1 means no intrinsic size, so the drawable fills whatever bounds it is given.
     */
    override fun getIntrinsicWidth(): Int = -1

    override fun getIntrinsicHeight(): Int = -1
}
