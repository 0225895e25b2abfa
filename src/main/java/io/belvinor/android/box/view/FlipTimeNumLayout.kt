/*
 * Shows one clock digit as an image and animates a split-flap change between two stacked ImageView
 * children. startFlip loads the incoming digit through flipTo and starts the Scroller. Each
 * dispatchDraw turns the scroll position into a 0 to 180 degree angle and draws fixed halves plus
 * one half turned by Camera. When the scroll ends, dispatchDraw swaps the images and either chains
 * another flip or resets the counters. Measuring and layout must come first, because viewHeight is
 * the scroll distance and the half rects set the clipping.
 */
package io.belvinor.android.box.view

import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Scroller
import android.widget.TextView
import com.box.picai.R
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.max
import app.ui3.dipToPixels

/**
 * 翻页时间的数字布局
 */
class FlipTimeNumLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private var flipping = false
    private var digitCount = 0  // 数字，一共有多少个
    private var targetFlips = 0 // 播放动画，翻了多少次数
    private var flipsDone = 0   // 动画执行完了，翻了多少次

    var currentValue = 0 // 当前时间的text
        private set
    private var nextValue = 0   // 当前时间的下一个值

    private var viewWidth = 0
    private var viewHeight = 0

    private var timeUnit: String? = null

    companion object {
        /**
         * Maps 1 to 9 to their drawables. Zero and every other value, negatives and numbers above
         * 9 included, fall back to the 0 drawable.
         */
        fun getDigitDrawable(num: Int): Int {
            return when (num) {
                1 -> R.drawable.ill_flip_time_num_light_1
                2 -> R.drawable.ill_flip_time_num_light_2
                3 -> R.drawable.ill_flip_time_num_light_3
                4 -> R.drawable.ill_flip_time_num_light_4
                5 -> R.drawable.ill_flip_time_num_light_5
                6 -> R.drawable.ill_flip_time_num_light_6
                7 -> R.drawable.ill_flip_time_num_light_7
                8 -> R.drawable.ill_flip_time_num_light_8
                9 -> R.drawable.ill_flip_time_num_light_9
                else -> R.drawable.ill_flip_time_num_light_0
            }
        }
    }

    // 动画，视图执行旋转的工具
    private val camera = Camera()
    // camera的变型矩阵
    private val matrix = Matrix()
    // 数字切割成分上部分和下部分，使它们的 canvas 在上下分别, 形成虚拟的canvas
    private val topHalfRect = Rect()
    private val bottomHalfRect = Rect()
    private var topShown = true   // 上面的部分是否显示
    // 颜色参数，用于制作折叠产生的光影效果
    private val lightPaint = Paint()
    private val darkPaint = Paint()

    // 数字的TextView ，ImageView 同理, 翻页需要这两个 TextView 相互赋值
    private var invisibleTextView: ImageView? = null
    private var visibleTextView: ImageView? = null

    // 执行动画的对象
    private var scroller: Scroller? = null

    init {
        val digitDrawable = getDigitDrawable(0)

        setBackgroundColor(0)
        scroller = Scroller(context, DecelerateInterpolator())

        // 初始化一个隐藏的 但存在的 TextView，翻页的动画展示就这个 TextView
        invisibleTextView = ImageView(context).apply {
            setImageResource(digitDrawable)
            setBackgroundColor(0)
            adjustViewBounds = true
            invisibleTextView = this
            addView(this)
        }
        // 显示的 TextView
        visibleTextView = ImageView(context).apply {
            setImageResource(digitDrawable)
            setBackgroundColor(0)
            adjustViewBounds = true
            visibleTextView = this
            addView(this)
        }
        // 设置Paint的颜色
        darkPaint.apply {
            color = Color.BLACK
            style = Paint.Style.FILL
        }
        lightPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    /**
     * currY runs from 0 to viewHeight, so with viewHeight 200 a currY of 50 gives 45 degrees and
     * the full scroll gives 180.
     */
    private val deg: Float get() = (scroller?.currY ?: 0) * 1f / viewHeight * 180

    val timesCount: Int get() = flipsDone

    /**
     * Reads the wall clock on each call and returns one decimal digit. At 14:37:05, MINUTE_FIRST
     * gives 3 and SECOND_SECOND gives 5. Null or any other unit gives 0.
     */
    private val time: Int get() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        return when (timeUnit) {
            "HOUR_FIRST" -> hour / 10
            "HOUR_SECOND" -> hour % 10
            "MINUTE_FIRST" -> minute / 10
            "MINUTE_SECOND" -> minute % 10
            "SECOND_FIRST" -> second / 10
            "SECOND_SECOND" -> second % 10
            else -> 0
        }
    }

    fun getmInvisibleTextView(): ImageView? = invisibleTextView

    fun getmVisibleTextView(): ImageView? = visibleTextView

    /**
     * Shows value at once without starting the scroller and records it as currentValue. It sets
     * the wrap range flipTo uses to 9 until startFlip replaces it.
     */
    fun setValue(value: Int, timeUnit: String?) {
        this.timeUnit = timeUnit
        digitCount = 9
        visibleTextView?.setImageResource(getDigitDrawable(value))
        currentValue = value
    }

    /**
     * Loads the incoming digit into invisibleTextView and nextValue, one lower when topShown is
     * set. Only a single wrap into 0 until digitCount is applied. With digitCount 10, value 10
     * becomes 0, and with topShown value 0 becomes 9. Anything further out stays out of range and
     * draws as 0.
     */
    fun flipTo(value: Int) {
        var target = value
        if (topShown) {
            target -= 1
        }
        if (target < 0) {
            target += digitCount
        }
        if (target >= digitCount) {
            target -= digitCount
        }

        invisibleTextView?.setImageResource(getDigitDrawable(target))
        nextValue = target
    }

    /**
     * Clearing topShown before flipTo keeps value unchanged. The duration is 500 - 44 *
     * max(targetFlips - flipsDone, 1). With targetFlips 1 that max is always 1, so the flip takes
     * 456 ms. flipsDone then equals targetFlips, so dispatchDraw chains nothing.
     */
    fun startFlip(digitCount: Int, timeUnit: String?, value: Int) {
        this.timeUnit = timeUnit
        this.digitCount = digitCount
        targetFlips = 1
        topShown = false
        flipTo(value)
        flipping = true
        this.scroller?.startScroll(
            0, 0,
            0, viewHeight,
            500 - 44 * (max((targetFlips - flipsDone), 1))
        )
        flipsDone = 1
        this.postInvalidate()
    }

    /**
     * super first draws both children. While the scroller runs, the animated layers go on top and
     * the method returns early, so the swap and chaining below run only after the scroll.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        this.scroller?.also {
            // computeScrollOffset advances currY. On the frame where time runs out it still
            // returns true with currY at viewHeight, so the last animated frame is drawn at 180
            // degrees.
            if (!it.isFinished && it.computeScrollOffset()) {
                // draw the base
                canvas.save()
                // With topShown false, as startFlip leaves it, the top half already shows the
                // incoming image and the bottom half still shows the old one.
                canvas.clipRect(topHalfRect)
                drawChild(canvas, if (topShown) visibleTextView else invisibleTextView, 0)

                canvas.restore()
                canvas.save()

                canvas.clipRect(bottomHalfRect)
                drawChild(canvas, if (topShown) invisibleTextView else visibleTextView, 0)

                canvas.restore()
                canvas.save()

                camera.save()
                // past 90 degrees, the incoming card is drawn
                val deg = this.deg
                // Up to 90 degrees, the old card's half turns away inside its clip. Past 90, the
                // incoming card's other half turns in by deg - 180, which reaches 0 at the end.
                // The sign follows topShown so the fold reverses direction.
                val flipV: ImageView? = if (deg > 90) {
                    canvas.clipRect(if (topShown) topHalfRect else bottomHalfRect)
                    camera.rotateX(if (topShown) (deg - 180f) else -(deg - 180f))
                    invisibleTextView
                } else {
                    canvas.clipRect(if (topShown) bottomHalfRect else topHalfRect)
                    camera.rotateX(if (topShown) deg else -deg)
                    visibleTextView
                }

                camera.getMatrix(matrix)

                // The two scales cancel for the flat image but shrink the coordinates the
                // perspective term sees, which weakens the distortion of the turned card.
                matrix.preScale(0.25f, 0.25f)
                matrix.postScale(4f, 4f)

                // Moving to the center first and back afterwards makes the card fold around the
                // horizontal midline, where the half rects meet.
                matrix.preTranslate((-width / 2).toFloat(), (-height / 2).toFloat())
                matrix.postTranslate((width / 2).toFloat(), (height / 2).toFloat())

                canvas.concat(matrix)

                // 拿到着一面的view
                flipV?.also { imageView -> drawChild(canvas, imageView, 0) }
                // Add shadow value
                val shadowDeg = this.deg
                // Alpha, out of 255, rises from 0 to 100 as deg goes to 90, then falls back to 0
                // at 180. Deg 45 and deg 135 both give 50. The rect is drawn under the same
                // matrix, so it turns with the card.
                if (shadowDeg < 90) {
                    val alpha = (shadowDeg / 90 * 100).toInt()
                    lightPaint.alpha = alpha
                    darkPaint.alpha = alpha
                    canvas.drawRect(if (topShown) bottomHalfRect else topHalfRect, if (topShown) lightPaint else darkPaint)
                } else {
                    val alpha = ((abs(shadowDeg - 180)) / 90 * 100).toInt()
                    darkPaint.alpha = alpha
                    lightPaint.alpha = alpha
                    canvas.drawRect(if (topShown) topHalfRect else bottomHalfRect, if (topShown) darkPaint else lightPaint)
                }
                camera.restore()
                canvas.restore()
                postInvalidate()
                return
            }
        }


        // After the scroll, the incoming digit moves to visibleTextView and currentValue to
        // invisibleTextView. visibleTextView is drawn again, because super painted it with the
        // image from before the swap.
        if (flipping) {
            // 预切换数字
            visibleTextView?.setImageResource(getDigitDrawable(nextValue))
            invisibleTextView?.setImageResource(getDigitDrawable(currentValue))

            drawChild(canvas, visibleTextView, 0)
        }

        this.scroller?.also {
            if (it.isFinished && !it.computeScrollOffset()) {
                flipping = false
            }
        }

        // Chains another flip toward the live clock digit. Each chained flip is shorter by 44 ms
        // per flip still to go, for example 368 ms with three left. Otherwise the counters reset
        // to 0.
        if (flipsDone < targetFlips) {
            flipsDone += 1
            flipTo(time)
            flipping = true
            this.scroller?.startScroll(
                0, 0,
                0, viewHeight,
                500 - 44 * ((targetFlips - flipsDone).coerceAtLeast(1))
            )

            postInvalidate()
        } else {
            // 动画完成的时候进行一些reset
            flipsDone = 0
            targetFlips = 0
        }
    }

    /**
     * Every child is stretched over the saved measure size. The half rects are rebuilt from the
     * current size. With width 120, height 160 and 10 dp as 30 px, the top rect spans x 30..90 and
     * y 30..80, and the bottom rect spans y 80..130.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        for (c in 0 until childCount) {
            getChildAt(c).layout(0, 0, viewWidth, viewHeight)
        }
        // 设置Rect的位置的大小
        topHalfRect.run {
            this.top = dipToPixels(10, context)
            this.left = dipToPixels(10, context)
            this.right = width - dipToPixels(10, context)
            this.bottom = height / 2
        }
        bottomHalfRect.apply {
            this.top = height / 2
            this.left = dipToPixels(10, context)
            this.right = width - dipToPixels(10, context)
            this.bottom = height - dipToPixels(10, context)
        }
    }

    override fun computeScroll() {
        // nothing to do
    }

    /**
     * Takes the spec sizes in every mode, so under wrap_content the view fills the space the
     * parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
    }

    fun setFLipTextColor(color: Int) {
        for (i in 0 until childCount) {
            val textView = getChildAt(i) as? TextView
            textView?.setTextColor(color)
        }
    }

    fun setFLipTextSize(size: Float) {
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.textSize = size
        }
    }

    fun setFlipTextBackground(res: Int) {
        for (i in 0 until childCount) {
            getChildAt(i)?.setBackgroundResource(res)
        }
    }
}
