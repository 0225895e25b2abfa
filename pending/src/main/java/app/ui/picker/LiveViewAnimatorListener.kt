/*
 * Animator listener that sets the live view's animationStarted flag when an animation begins, and
 * on end clears the flag and hides the animation view; repeat and cancel are ignored.
 */
package app.ui.picker

import android.animation.Animator
import android.view.View
import io.belvinor.android.box.ui.birth.view.LiveView

class LiveViewAnimatorListener(private val liveView: LiveView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        liveView.animationStarted = true
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        liveView.animationStarted = false
        liveView.binding.animationView.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {

    }

}
