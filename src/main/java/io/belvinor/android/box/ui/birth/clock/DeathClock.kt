/*
 * Draws a two-hand clock View whose hands show playback progress rather than wall time.
 * setProgress maps a position within a total duration onto a 24-hour day, stores hour and minute
 * angles and a year label, then requests a redraw. onDraw paints the face, the label at the dial's
 * middle, both hands and a center cap. Bitmaps are used when set, and ClockPaints lines and
 * circles otherwise. onMeasure has to run first to fill in the center, hand lengths and face
 * bounds that drawing reads.
 */
package io.belvinor.android.box.ui.birth.clock

import app.util.useAttrs
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import app.clock.ClockPaints
import app.clock.DeathClockAttrs
import com.box.picai.R
import kotlin.math.min
import app.util.UiHelper

class DeathClock(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  /**
   * 控件背景
   */
  private var backgroundDrawable: Drawable? = null

  val clockStyle: ClockPaints = ClockPaints()
  var hourHand: Bitmap? = null
  var minuteHand: Bitmap? = null
  var centerBitmap: Bitmap? = null

  /**
   * 抗锯齿优化
   */
  val drawFilter = PaintFlagsDrawFilter(
      0,
      Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
  )

  /**
   * White at alpha 25 of 255, so the 70 px label shows faintly under the hands.
   */
  val textPaint =
      TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(25, 255, 255, 255)
        textSize = 70f
      }

  /**
   * 表盘在控件中的高度
   */
  var clockHeight: Int = 0
  /**
   * 表盘在控件中的宽度
   */
  var clockWidth: Int = 0

  /**
   * 表盘中心点坐标
   */
  var centerX = 0
  var centerY = 0

  /**
   * 自定义时间属性
   */
  var timeText = ""

  /**
   * 自定义角度属性
   */
  var hourAngle: Int = 0
  /**
   * Whole degrees clockwise from twelve, like hourAngle; written by setProgress and read by
   * onDraw.
   */
  var minuteAngle: Int = 0


  /**
   * Reuses the CustomClock styleable, applied through DeathClockAttrs.
   */
  init {
    useAttrs(
        attrs,
        R.styleable.CustomClock,
        DeathClockAttrs(this)
    )
  }

  fun setProgress(
    posMs: Long,
    totalDurationMs: Long,
    year: Int
  ) {
    // 按一天 1440 分钟折算为表盘上的时间
    val minutesPassed = (posMs.toFloat() / totalDurationMs * 1440).toInt()
    // Position is scaled to minutes of a day: 95 ms of 1440 gives 95 minutes, so hour 1 and minute
    // 35, hourAngle 30 + 35 / 2 = 47 with integer division, and minuteAngle 210. Beyond 720
    // minutes the hour wraps through % 12. A total of 0 with a position of 0 gives NaN, which
    // toInt turns into 0.
    val hour = (minutesPassed / 60) % 12
    val minute = minutesPassed % 60
    this.hourAngle = hour * 30 + minute / 2
    this.minuteAngle = minute * 6

    this.timeText = if (year > 0) year.toString() else ""
    // invalidate, unlike postInvalidate, is meant for the UI thread, so setProgress should be
    // called there too.
    invalidate()
  }

  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    canvas.save()
    canvas.drawFilter = drawFilter
    val draw = backgroundDrawable
    // The face is filled unless a background was found at the last measure and facePaint still has
    // the fixed color compared here.
    if (null == draw || clockStyle.facePaint.color != -15658735) {
      with(clockStyle) {
        canvas.drawArc(
            bounds, 0f, 360f, true, facePaint
        )
      }
    }
    canvas.restore()

    canvas.save()
    canvas.drawFilter = drawFilter
    // With textAlign CENTER and x 0 after the translate, the label is centered horizontally on the
    // dial.
    if (timeText.isNotEmpty()) {
      canvas.translate(
          centerX.toFloat(),
          centerY.toFloat()
      )
      val text = timeText
      val bounds = Rect()
      textPaint.getTextBounds(
          text, 0, text.length, bounds
      )
      textPaint.textAlign = Paint.Align.CENTER
      val w = bounds.width()
      val h = bounds.height()
      val insideRect = Rect(0, 0, w, h)
      val fm = textPaint.fontMetricsInt
      // This local centerY is a baseline offset below the translated origin and shadows the field.
      // A bound height of 50, fm.top -70 and fm.bottom 20 give ((50 - 20 - 70) / 2 + 70) / 2 = 25,
      // so the baseline sits 25 px below center.
      val centerY = ((
          insideRect.top + (
          insideRect.bottom - insideRect.top - fm.bottom + fm.top
          ) / 2 - fm.top
          ) / 2).toFloat()
      canvas.drawText(
          text, 0f, centerY, textPaint
      )
    }
    canvas.restore()

    // Hands are drawn after the label so they paint over it, each inside its own save/restore so
    // one rotation does not affect the next.
    canvas.save()
    canvas.drawFilter = drawFilter

    canvas.translate(
        centerX.toFloat(),
        centerY.toFloat()
    )
    canvas.rotate(hourAngle.toFloat())
    // A non-null result means the bitmap was drawn, centered horizontally with a ratio/2 share of
    // its height below the pivot.
    val hourHand = hourHand?.run {
      canvas.drawBitmap(
          this,
          (-width / 2).toFloat(),
          ((clockStyle.ratio / 2.0 - 1) * height).toFloat(), clockStyle.fillPaint
      )
    }
    // The fallback line runs from hours * ratio below the center up to hours above it, pointing at
    // twelve before rotation.
    if (null == hourHand) {
      with(clockStyle) {
        canvas.drawLine(
            0f,
            (hours * ratio).toInt()
                .toFloat(),
            0f,
            (hours * -1).toFloat(),
            hourPaint
        )
      }
    }
    canvas.restore()

    canvas.save()
    canvas.drawFilter = drawFilter

    canvas.translate(
        centerX.toFloat(),
        centerY.toFloat()
    )
    canvas.rotate(minuteAngle.toFloat())
    val minutesHand = minuteHand?.run {
      canvas.drawBitmap(
          this,
          (-width / 2).toFloat(),
          ((clockStyle.ratio / 2.0 - 1) * height).toFloat(), clockStyle.fillPaint
      )
    }
    if (null == minutesHand) {
      with(clockStyle) {
        canvas.drawLine(
            0f,
            (minutes * ratio).toInt()
                .toFloat(),
            0f,
            (minutes * -1).toFloat(),
            minutePaint
        )
      }
    }
    canvas.restore()

    canvas.save()
    canvas.drawFilter = drawFilter
    canvas.translate(
        centerX.toFloat(),
        centerY.toFloat()
    )
    // The center cap comes last so it covers the hand pivots; without a bitmap a circle of radius
    // ringWidth is drawn.
    val center =
        centerBitmap?.run {
          canvas.drawBitmap(
              this,
              (-width / 2).toFloat(),
              (-height / 2).toFloat(),
              null
          )
        }
    if (null == center) {
      with(clockStyle) { canvas.drawCircle(
          0f,
          0f,
          ringWidth,
          centerPaint
      ) }
    }
    canvas.restore()
  }

  public override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // 获取控件期望尺寸
    var widthSize = MeasureSpec.getSize(widthMeasureSpec)
    var heightSize = MeasureSpec.getSize(heightMeasureSpec)
    // A background's minimum size replaces the spec width, and the drawable is kept for the face
    // check in onDraw.
    backgroundDrawable = background?.also {
      widthSize = it.minimumWidth
      heightSize = it.minimumHeight
    }
    // 扩展控件尺寸，高度同样按宽度尺寸解析
    clockWidth = resolveSize(widthSize, widthMeasureSpec)
    // Height is resolved from the width value, so with a loose height spec the dial comes out
    // square.
    clockHeight = resolveSize(widthSize, heightMeasureSpec)
    setMeasuredDimension(clockWidth, clockHeight)
    // 表盘的中心点坐标
    centerX = clockWidth / 2
    centerY = clockHeight / 2
    // 表盘半径，取短边
    val radius = min(centerX, centerY)
    // Hand lengths are 40 and 60 percent of the shorter half side, for example 40 and 60 for
    // radius 100; a length that truncates to 0 keeps its previous value.
    clockStyle.hours = (0.4 * radius).toInt().takeIf { it > 0 } ?: clockStyle.hours
    clockStyle.minutes = (0.6 * radius).toInt().takeIf { it > 0 } ?: clockStyle.minutes
    clockStyle.seconds = (0.8 * radius).toInt().takeIf { it > 0 } ?: clockStyle.seconds
    clockStyle.ringWidth = (0.05 * radius).toFloat().takeIf { it > 0 } ?: clockStyle.ringWidth
    clockStyle.bounds = RectF(
        0f, 0f,
        clockWidth.toFloat(), clockHeight.toFloat()
    )
  }
}
