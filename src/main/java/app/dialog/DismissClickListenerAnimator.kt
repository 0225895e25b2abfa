package app.dialog

import android.animation.Animator
import android.view.View

/**
 * Hides the view (GONE) once its dismiss animation ends, the counterpart of the fade-in listener
 * that makes it visible when the show animation starts.
 */
class DismissClickListenerAnimator(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
