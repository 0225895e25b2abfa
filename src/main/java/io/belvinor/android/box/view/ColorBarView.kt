package io.belvinor.android.box.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Horizontal colour bar (the time widget's text-colour picker). Touching or dragging along it
 * picks the colour under the finger and reports it to the listener.
 */
class ColorBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The time widget setting screen passes app.album.ViewCallbacks, whose applyTextColor applies
     * the picked colour.
     */
    interface OnColorChangedListener {
        fun applyTextColor(color: Int)
    }

    private val colors = intArrayOf(
        Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK
    )
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }
    private val barRect = RectF()
    private var listener: OnColorChangedListener? = null
    private var thumbX = -1f

    fun setOnColorChangerListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        barRect.set(paddingLeft.toFloat(), paddingTop.toFloat(), (w - paddingRight).toFloat(), (h - paddingBottom).toFloat())
        barPaint.shader = LinearGradient(barRect.left, 0f, barRect.right, 0f, colors, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = barRect.height() / 2
        canvas.drawRoundRect(barRect, radius, radius, barPaint)
        if (thumbX >= 0) {
            canvas.drawCircle(thumbX, barRect.centerY(), radius, thumbPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                thumbX = event.x.coerceIn(barRect.left, barRect.right)
                listener?.applyTextColor(colorAt(thumbX))
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The colour of the gradient at x: the two neighbouring stops blended by the position between
     * them.
     */
    private fun colorAt(x: Float): Int {
        if (barRect.width() <= 0f) return colors[0]
        val pos = (x - barRect.left) / barRect.width() * (colors.size - 1)
        val index = pos.toInt().coerceIn(0, colors.size - 2)
        val fraction = pos - index
        val from = colors[index]
        val to = colors[index + 1]
        return Color.rgb(
            (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction).toInt(),
            (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction).toInt(),
            (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction).toInt()
        )
    }
}
