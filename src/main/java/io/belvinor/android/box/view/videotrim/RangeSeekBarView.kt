package io.belvinor.android.box.view.videotrim

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * The trim range over the frame strip: the selected start and end (milliseconds from the trim
 * offset), the times shown at its ends (seconds), and the selected area as drawn ([rectF]).
 * Dragging moves the nearer edge over 0..[absoluteMaxValue], keeping the selection between
 * [minGap] and [maxGap] long (0: the whole bar); [onRangeChanged] gets the new range when the
 * finger lifts.
 */
class RangeSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Milliseconds at the left edge of the selection. */
    var selectedMinValue: Long = 0L

    /** Milliseconds at the right edge of the selection. */
    var selectedMaxValue: Long = 0L

    /** Whole seconds shown at the left edge. */
    var startTime: Long = 0L

    /** Whole seconds shown at the right edge. */
    var endTime: Long = 0L

    /** Milliseconds at the right end of the bar. */
    var absoluteMaxValue: Long = 0L

    /** Shortest and longest selection, in milliseconds. */
    var minGap: Long = 0L
    var maxGap: Long = 0L

    var onRangeChanged: ((min: Long, max: Long) -> Unit)? = null

    /** The selected area in this view's pixels, as last drawn; null before the first draw. */
    var rectF: RectF? = null
        private set

    private var draggingMin = true

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 28f
    }

    private val barWidth get() = (width - paddingLeft - paddingRight).coerceAtLeast(1)

    private fun xOf(value: Long) = paddingLeft + if (absoluteMaxValue > 0) value * barWidth / absoluteMaxValue.toFloat() else 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (absoluteMaxValue <= 0) return false
        val value = ((event.x - paddingLeft) / barWidth * absoluteMaxValue).toLong().coerceIn(0L, absoluteMaxValue)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                draggingMin = abs(event.x - xOf(selectedMinValue)) <= abs(event.x - xOf(selectedMaxValue))
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val longest = maxOf(minGap, if (maxGap > 0) maxGap else absoluteMaxValue)
                if (draggingMin) {
                    selectedMinValue = value.coerceIn(selectedMaxValue - longest, selectedMaxValue - minGap).coerceAtLeast(0L)
                } else {
                    selectedMaxValue = value.coerceIn(selectedMinValue + minGap, selectedMinValue + longest).coerceAtMost(absoluteMaxValue)
                }
                invalidate()
                if (event.actionMasked == MotionEvent.ACTION_UP) onRangeChanged?.invoke(selectedMinValue, selectedMaxValue)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = RectF(
            xOf(selectedMinValue),
            paddingTop.toFloat(),
            xOf(selectedMaxValue),
            (height - paddingBottom).toFloat(),
        )
        rectF = rect
        canvas.drawRect(rect, framePaint)
        canvas.drawText("${startTime}s", rect.left, rect.top + textPaint.textSize, textPaint)
        val endText = "${endTime}s"
        canvas.drawText(endText, rect.right - textPaint.measureText(endText), rect.top + textPaint.textSize, textPaint)
    }
}
