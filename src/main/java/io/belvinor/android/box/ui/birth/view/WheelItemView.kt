package io.belvinor.android.box.ui.birth.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.box.picai.R
import app.ui3.dipToPixels

/**
 * Shows a single character and rolls it vertically when it changes.
 *
 * - [setPendingItem] stores [pendingStr]. If it differs from [currentStr] and no animation runs:
 *
 *   - A top view with [pendingStr] is placed above a center view with [currentStr] in [container].
 *
 *   - [pendingStr] is copied to [currentStr].
 *
 *   - Both views are moved down by [itemHeight] with translationY animations.
 *
 *   - When the animation ends and [pendingStr] differs from [currentStr] again, the roll repeats.
 */
class WheelItemView(context: Context) : LinearLayout(context, null, 0) {

    private val container: LinearLayout

    var pendingStr = ""
    var currentStr = ""

    // Whether currentStr is blank or "null"
    private var currentEmpty = false

    /**
     * Created on first use and reused for every roll, so later changes to itemHeight or fontSize
     * do not reach these views.
     */
    private val topView: TextView by lazy { createTextView() }
    private val centerView: TextView by lazy { createTextView() }

    var animating = false

    var itemHeight = dipToPixels(24, context)
    var fontSize = dipToPixels(22, context)


    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.layout_wheel_item_view, this, false)
        addView(contentView)
        container = contentView as LinearLayout
        container.clipChildren = true
    }

    fun createTextView(): TextView {
        val textView = TextView(context)
        textView.text = pendingStr
        textView.height = itemHeight
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
        textView.setTextColor(Color.parseColor("#333333"))
        textView.gravity = Gravity.CENTER
        return textView
    }

    fun setPendingItem(pendString: String) {
        this.pendingStr = pendString

        // compare pendingStr & currentStr
        val same = pendString.equals(currentStr, ignoreCase = false)

        // Computed before currentStr is overwritten, so it describes the character being rolled
        // away from.
        currentEmpty = currentStr.trim { it <= ' ' }.isEmpty()
                || currentStr.equals("null", ignoreCase = false)

        if (!same) {
            // While a roll runs, only pendingStr is stored; the end listener picks it up.
            if (!same && !animating) {
                animating = true
                // remove all views
                container.removeAllViews()

                // add two views
                topView.text = pendingStr
                centerView.text = currentStr

                var lp = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.CENTER

                // The negative margin places the top view one itemHeight above the visible area,
                // where clipChildren hides it until it slides in.
                lp.topMargin = -itemHeight
                container.addView(topView, lp)

                lp = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                )

                lp.topMargin = 0
                lp.gravity = Gravity.CENTER
                container.addView(centerView, lp)
                // Updated at roll start, so later calls compare against the value being shown, not
                // the outgoing one.
                currentStr = pendingStr

                // start animations
                val topViewAnimator = ObjectAnimator.ofFloat(topView, "translationY", 0f,
                    itemHeight.toFloat()
                )
                val centerViewAnimator = ObjectAnimator.ofFloat(
                    centerView, "translationY", 0f, itemHeight.toFloat()
                )

                val set = AnimatorSet()

                set.play(topViewAnimator).with(centerViewAnimator)

                // Rolling from an empty or "null" value takes 0 ms, so the first character just
                // appears. Other rolls take 200 ms.
                val duration = if (currentEmpty) 0L else 200L
                set.duration = duration
                set.start()

                set.addListener(WheelItemAnimatorListener(this))
            }
        }
    }

    private class WheelItemAnimatorListener(
        private val itemView: WheelItemView
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            itemView.animating = false
            // Values set during a roll are not queued. Only the latest pendingStr is rolled to,
            // and intermediate ones are skipped.
            if (itemView.pendingStr != itemView.currentStr) {
                itemView.setPendingItem(itemView.pendingStr)
            }
        }

    }

}
