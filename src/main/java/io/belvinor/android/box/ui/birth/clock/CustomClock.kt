/*
 * Draws an analog clock face as an Android View: a filled face, hour and minute hands, an optional
 * second hand, and a center cap. Each part uses its bitmap when one is set, and otherwise a line
 * or circle with the matching paint in ClockPaints. onMeasure has to run before a useful onDraw,
 * since it sets the center, the hand lengths and the face bounds that drawing reads. Hand angles
 * live in handAngles as degrees clockwise from twelve o'clock; reset stops the ticker, returns
 * mode to 3 and zeroes all three angles.
 */
package io.belvinor.android.box.ui.birth.clock

import app.util.useAttrs
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.clock.ClockPaints
import app.clock.ClockTicker
import app.clock.ClockTime
import app.clock.CustomClockAttrs
import app.clock.CustomClockRefresh
import com.box.picai.R
import kotlin.math.min
import app.util.UiHelper

class CustomClock(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  /**
   * 控件背景
   */
  private var backgroundDrawable: Drawable? = null

  /**
   * Hour and minute angles are whole degrees and the second angle is a float; reset sets all three
   * to 0.
   */
  val handAngles = ClockTime().apply { reset() }
  val clockStyle = ClockPaints()
  /**
   * When a hand bitmap is null, onDraw falls back to a line drawn with that hand's paint.
   */
  var hourHand: Bitmap? = null
  var minuteHand: Bitmap? = null
  var secondHand: Bitmap? = null
  var centerBitmap: Bitmap? = null

  /**
   * 抗锯齿优化
   */
  val drawFilter = PaintFlagsDrawFilter(
      0,
      Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
  )

  /**
   * 表盘在控件中的高度
   */
  var clockHeight = 0

  /**
   * 表盘在控件中的宽度
   */
  var clockWidth = 0

  /**
   * 表盘中心点坐标
   */
  var centerX = 0
  var centerY = 0

  /**
   * 指针计时器
   */
  val ticker = ClockTicker(CustomClockRefresh(this))

  /**
   * 走时模式：3 为停止，2 时不绘制秒针
   */
  var mode = 3

  /**
   * 重置初始状态
   */
  fun reset() {
    // Only a clock not in mode 3 needs stopping: the ticker flag is cleared and its timer
    // cancelled and dropped.
    if (3 != mode) {
      mode = 3
      if (ticker.running) {
        ticker.running = false
        ticker.timer?.cancel()
        ticker.timer = null
      }
      invalidate()
    }
    // Angles are zeroed even when mode was already 3; postInvalidate queues the redraw and may be
    // called off the UI thread.
    handAngles.hourAngle = 0
    handAngles.minuteAngle = 0
    handAngles.secondAngle = 0f
    postInvalidate()
  }

  /**
   * Init blocks run in declaration order after the properties above, so ticker and mode exist when
   * reset runs, and the XML attributes in the next block are applied after the reset.
   */
  init {
    reset()
  }

  init {
    useAttrs(
        attrs,
        R.styleable.CustomClock,
        CustomClockAttrs(this)
    )
  }

  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    canvas.save()
    canvas.drawFilter = drawFilter
    val draw = backgroundDrawable
    // The face is filled unless a background was found at the last measure and facePaint still has
    // the fixed color compared here; before the first measure backgroundDrawable is null, so the
    // face is drawn.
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

    // Each hand gets its own save/restore pair around the move to the center, so one hand's
    // rotation does not carry over to the next.
    canvas.translate(
        centerX.toFloat(),
        centerY.toFloat()
    )
    canvas.rotate(handAngles.hourAngle.toFloat())
    // run returns the Unit from drawBitmap, so the result is non-null exactly when a bitmap was
    // drawn. A ratio/2 share of the bitmap's height sits below the center: ratio 0.2 and a 100 px
    // bitmap put its top at -90, leaving a 10 px tail.
    val hourHand = hourHand?.run {
      canvas.drawBitmap(
          this,
          (-width / 2).toFloat(),
          ((clockStyle.ratio / 2.0 - 1) * height).toFloat(), clockStyle.fillPaint
      )
    }
    // The fallback line runs from hours * ratio below the center, truncated to an int, to hours
    // above it: hours 40 and ratio 0.2 give y 8 to y -40.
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
    canvas.rotate(handAngles.minuteAngle.toFloat())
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

    // Mode 2 hides the second hand; every other mode, 3 included, draws it.
    if (mode != 2) {
      canvas.save()
      canvas.drawFilter = drawFilter
      canvas.translate(
          centerX.toFloat(),
          centerY.toFloat()
      )
      canvas.rotate(handAngles.secondAngle)
      val secondsHand =
          secondHand?.run {
            canvas.drawBitmap(
                this,
                (-width / 2).toFloat(),
                ((clockStyle.ratio / 2.0 - 1) * height).toFloat(), clockStyle.fillPaint
            )
          }
      if (null == secondsHand) {
        with(clockStyle) {
          canvas.drawLine(
              0f,
              (seconds * ratio).toInt()
                  .toFloat(),
              0f,
              (seconds * -1).toFloat(),
              secondPaint
          )
        }
      }
      canvas.restore()
    }

    canvas.save()
    canvas.drawFilter = drawFilter
    canvas.translate(
        centerX.toFloat(),
        centerY.toFloat()
    )
    // Drawn last and centered on the origin with no paint; without a bitmap a circle of radius
    // ringWidth covers the hand pivots.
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
    // Height is resolved from the width value, so under an AT_MOST or UNSPECIFIED height spec no
    // smaller than that width the clock comes out square.
    clockHeight = resolveSize(widthSize, heightMeasureSpec)
    setMeasuredDimension(clockWidth, clockHeight)
    // 表盘的中心点坐标
    centerX = clockWidth / 2
    centerY = clockHeight / 2
    // 表盘半径，取短边
    val radius = min(centerX, centerY)
    // Lengths scale with the shorter half side: radius 100 gives hours 40, minutes 60, seconds 80
    // and ringWidth 5; a length that truncates to 0, as with radius 1, keeps its previous value.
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
