/*
 * Animator listener whose only effect is clearing the death view's animated flag when an animation
 * ends; start, cancel and repeat do nothing.
 */
package app.ui.picker

import android.animation.Animator
import io.belvinor.android.box.ui.birth.view.DeathView

class DeathViewResetListener(private val deathView: DeathView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        deathView.animated = false
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
