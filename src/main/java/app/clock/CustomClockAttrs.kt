/*
 * Copies styled attribute values from a TypedArray onto a CustomClock: face, center and hand
 * colors, the center offset, ring width, ratio, face stroke style, and optional bitmaps for the
 * center and each hand. Indices are positional, so each one must match its place in the styleable
 * array that the TypedArray was obtained with.
 */
package app.clock

import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import app.ui3.dipToPixels
import io.belvinor.android.box.ui.birth.clock.CustomClock

class CustomClockAttrs(
  private val clock: CustomClock
) : (TypedArray) -> Unit {

  override fun invoke(a: TypedArray) {
    var color = a.getColor(0, 0xFF111111.toInt())
    clock.clockStyle.facePaint.color = color

    clock.centerX = a.getInt(1, 0)
    clock.centerY = a.getInt(2, 0)

    color = a.getColor(3, Color.WHITE)
    clock.clockStyle.centerPaint.color = color

    var ringWidth = a.getDimension(5, 3f)
    // A zero or negative ring width keeps the current value instead of overwriting it.
    if (ringWidth > 0) clock.clockStyle.ringWidth = ringWidth

    clock.clockStyle.ratio = a.getFloat(10, 0.4f)

    val centerAttr = a.getDrawable(4)
    centerAttr?.let {
      // This cast throws ClassCastException if the drawable is not a BitmapDrawable, for example a
      // vector drawable.
      centerAttr as BitmapDrawable
      clock.centerBitmap = centerAttr.bitmap
    }

    val isStroke = a.getBoolean(11, false)
    if (isStroke) {
      clock.clockStyle.facePaint.style = Paint.Style.STROKE
      // When the face is stroked, its outline width defaults to 1 dp converted to pixels.
      ringWidth = a.getDimension(
        12,
        dipToPixels(1, clock.context).toFloat()
      )
      clock.clockStyle.facePaint.strokeWidth = ringWidth
    } else {
      clock.clockStyle.facePaint.style = Paint.Style.FILL_AND_STROKE
    }

    var drawable = a.getDrawable(7)
    drawable?.let {
      it as BitmapDrawable
      clock.hourHand = it.bitmap
    }
    color = a.getColor(6, Color.BLACK)
    clock.clockStyle.hourPaint.color = color

    drawable = a.getDrawable(9)
    drawable?.let {
      it as BitmapDrawable
      clock.minuteHand = it.bitmap
    }
    color = a.getColor(8, Color.BLACK)
    clock.clockStyle.minutePaint.color = color

    drawable = a.getDrawable(14)
    drawable?.let {
      it as BitmapDrawable
      clock.secondHand = it.bitmap
    }
    color = a.getColor(13, Color.BLACK)
    clock.clockStyle.secondPaint.color = color
  }
}
