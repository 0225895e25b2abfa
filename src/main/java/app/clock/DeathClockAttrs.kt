/*
 * Applies the same positional TypedArray attributes as the CustomClock reader to a DeathClock,
 * without the second hand and with white rather than black default hand colors. Here drawables
 * that are not BitmapDrawable go through safe casts and are ignored instead of throwing.
 */
package app.clock

import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import app.ui3.dipToPixels
import io.belvinor.android.box.ui.birth.clock.DeathClock

class DeathClockAttrs(
  private val clock: DeathClock
) : (TypedArray) -> Unit {

  override fun invoke(a: TypedArray) {
    var color = a.getColor(0, 0xFF111111.toInt())
    clock.clockStyle.facePaint.color = color

    clock.centerX = a.getInt(1, 0)
    clock.centerY = a.getInt(2, 0)

    color = a.getInt(3, Color.WHITE)
    clock.clockStyle.centerPaint.color = color

    var ringWidth = a.getDimension(5, 3f)
    if (ringWidth > 0) clock.clockStyle.ringWidth = ringWidth

    clock.clockStyle.ratio = a.getFloat(10, 0.4f)

    val centerAttr = a.getDrawable(4)
    centerAttr?.let {
      (centerAttr as? BitmapDrawable)?.let {
        clock.centerBitmap = it.bitmap
      }
    }

    val isStroke = a.getBoolean(11, false)
    if (isStroke) {
      clock.clockStyle.facePaint.style = Paint.Style.STROKE
      // If attribute 12 is absent, the stroke width is 1 dp in pixels.
      ringWidth = a.getDimension(
        12,
        dipToPixels(1, clock.context).toFloat()
      )
      clock.clockStyle.facePaint.strokeWidth = ringWidth
    } else {
      clock.clockStyle.facePaint.style = Paint.Style.FILL_AND_STROKE
    }

    var drawable = a.getDrawable(7)
    (drawable as? BitmapDrawable)?.let { hour ->
      clock.hourHand = hour.bitmap
    }
    color = a.getColor(6, Color.WHITE)
    clock.clockStyle.hourPaint.color = color

    drawable = a.getDrawable(9)
    (drawable as? BitmapDrawable)?.let { minute ->
      clock.minuteHand = minute.bitmap
    }
    color = a.getColor(8, Color.WHITE)
    clock.clockStyle.minutePaint.color = color
  }
}
