/*
 * Slides the trimmer's position icon each frame by writing the animated Int into the shared
 * params' left margin.
 */
package app.trim

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import com.box.picai.R
import io.belvinor.android.box.view.videotrim.VideoTrimmerView

/**
 * Moves the trimmer's position icon to the animated left margin.
 */
class AnimatorUpdateListener(
    val params: FrameLayout.LayoutParams,
    val trimmer: VideoTrimmerView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        params.leftMargin = animation.animatedValue as Int
        // Setting layoutParams again triggers a relayout so the new margin shows; without a found
        // icon nothing happens.
        trimmer.findViewById<View>(R.id.positionIcon)?.layoutParams = params
    }
}
