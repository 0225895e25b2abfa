/*
 * Draws a right-triangle progress gauge. A grey outline runs from the bottom-left corner to the
 * top-right corner, and a green triangle fills it from the bottom-left corner up to the current
 * percentage. setProgress stores the value and invalidates the view, so onDraw rebuilds both paths
 * on the next frame.
 */
package io.belvinor.android.box.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.box.picai.R

import app.ui3.dipFToFloat
import app.ui3.dipToFloat

import app.ui3.colorOf

class TriangleProgressView(context: Context, attributeSet: AttributeSet?) :
  View(context, attributeSet, 0) {

  private var progress = 0

  private val fillPath = Path()
  private val fillPaint = Paint()

  private val borderPath = Path()
  private val borderPaint = Paint()

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)

    fillPaint.color = colorOf(R.color.color_34C759, context)
    fillPath.run {
      reset()
      // The fill's apex sits on the outline's slope at progress percent of the width. For example,
      // progress 50 in a 200x100 view gives an apex at (100, 50), so the fill covers the left
      // half. Progress is not clamped, so values outside 0..100 draw past the outline.
      val x = width.toFloat() / 100f * progress
      moveTo(x, height.toFloat() / 100f * (100 - progress))
      lineTo(dipFToFloat(context, 0.5f), height.toFloat() - dipFToFloat(context, .5f))
      lineTo(x, height.toFloat() - dipFToFloat(context, .5f))
      close()
    }
    canvas?.drawPath(fillPath, fillPaint)

    borderPaint.run {
      color = colorOf(R.color.color_D9D8D7, context)
      style = Paint.Style.STROKE
      strokeWidth = dipToFloat(1, context)
    }
    borderPath.run {
      reset()
      moveTo(width.toFloat(), 0f)
      lineTo(0f, height.toFloat())
      lineTo(width.toFloat(), height.toFloat())
      close()
    }
    canvas?.drawPath(borderPath, borderPaint)
  }

  fun setProgress(value: Int) {
    progress = value
    invalidate()
  }
}
