/*
 * Holds the Paint objects and sizing values a clock is drawn with: separate paints for the hour,
 * minute and second hands, the center and the face, plus bounds, ring width and ratio.
 */
package app.clock

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF

class ClockPaints {
  init {
    PaintFlagsDrawFilter(
      0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )
  }

  val hourPaint = Paint().apply {
    isAntiAlias = true
    strokeWidth = 8f
    color = Color.YELLOW
    this.color = Color.YELLOW
    // ROUND caps extend each end of a hand by half its stroke width, which is 8 px here, 4 for the
    // minute hand and 2 for the second hand.
    strokeCap = Paint.Cap.ROUND
  }
  val minutePaint = Paint().apply {
    isAntiAlias = true
    strokeWidth = 4f
    color = Color.BLUE
    this.color = Color.BLUE
    strokeCap = Paint.Cap.ROUND
  }
  val secondPaint = Paint().apply {
    isAntiAlias = true
    strokeWidth = 2f
    color = Color.RED
    this.color = Color.RED
  }
  val centerPaint = Paint().apply {
    isAntiAlias = true
    color = Color.WHITE
    this.color = Color.WHITE
  }
  val facePaint = Paint().apply {
    isAntiAlias = true
    // 0xFF111111 is opaque near-black, and toInt() is needed because this Long literal is larger
    // than Int.MAX_VALUE.
    color = 0xFF111111.toInt()
  }
  var hours = 0
  var minutes = 0
  var seconds = 0

  var bounds = RectF(0f, 0f, 0f, 0f)
  var ringWidth = 20f

  init {
    Paint().apply {
      isAntiAlias = true
      color = Color.WHITE
      strokeWidth = 3f
    }
  }

  var ratio = 0.4f
  val fillPaint = Paint().apply {
    flags = Paint.ANTI_ALIAS_FLAG
    isAntiAlias = true
  }
}
