/*
 * Draws a circular progress indicator: a full ring in ringColor with a green arc on top whose
 * sweep follows progress. Setting either public property schedules a redraw. The center, radius
 * and arc bounds are computed in onSizeChanged, so drawing depends on the view having been given a
 * size first.
 */
package io.belvinor.android.box.ui.bluetooth.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ui3.dipToFloat

class BluetoothProgressView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val strokeWidth = context.dipToFloat(5)

  var ringColor = Color.parseColor("#e6e6e6")
    set(value) {
      field = value
      postInvalidate()
    }
  private val progressColor = Color.parseColor("#67CE67")
  private var cx = 0f
  private var cy = 0f
  private var radius = 0f
  private val arcBounds = RectF()

  var progress = 0.25f
    set(value) {
      field = value
      postInvalidate()
    }


  init {
    paint.strokeWidth = strokeWidth
    paint.style = Paint.Style.STROKE
    paint.strokeCap = Paint.Cap.ROUND
  }

  override fun onDraw(canvas: Canvas) {
    paint.color = ringColor
    canvas.drawCircle(cx, cy, radius, paint)
    paint.color = progressColor
    // Progress is a fraction of a full turn, so 0.25 gives a 90 degree sweep from the top (-90) to
    // the right side. A progress of zero or below draws only the ring.
    val angle = progress * 360
    if (angle > 0) {
      canvas.drawArc(arcBounds, -90F, angle, false, paint)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    radius = width / 2F - strokeWidth / 2
    cx = width / 2F
    cy = height / 2F
    arcBounds.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth)
    postInvalidate()
  }
}
