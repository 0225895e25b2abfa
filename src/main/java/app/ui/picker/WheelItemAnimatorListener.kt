/*
 * Animator listener whose only effect is clearing the wheel item view's animating flag when an
 * animation ends; start, cancel and repeat do nothing.
 */
package app.ui.picker

import android.animation.Animator
import io.belvinor.android.box.ui.birth.view.WheelItemView

class WheelItemAnimatorListener(private val wheelItemView: WheelItemView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        wheelItemView.animating = false
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
