package io.belvinor.android.box.view.videotrim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The trim range over the frame strip: the selected start and end (milliseconds from the trim
 * offset), the times shown at its ends (seconds), and the selected area as drawn ([rectF]).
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

    /** The selected area in this view's pixels, as last drawn; null before the first draw. */
    var rectF: RectF? = null
        private set

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 28f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (width - paddingRight).toFloat(),
            (height - paddingBottom).toFloat(),
        )
        rectF = rect
        canvas.drawRect(rect, framePaint)
        canvas.drawText("${startTime}s", rect.left, rect.top + textPaint.textSize, textPaint)
        val endText = "${endTime}s"
        canvas.drawText(endText, rect.right - textPaint.measureText(endText), rect.top + textPaint.textSize, textPaint)
    }
}
