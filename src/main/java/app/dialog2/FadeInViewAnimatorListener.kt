package app.dialog2

import android.animation.Animator
import android.view.View
import io.belvinor.android.box.ui.user.EditProfileTopMenuView

/**
 * Shows the menu view at the starting scale and alpha when the animation starts.
 */
class FadeInViewAnimatorListener(
    view: EditProfileTopMenuView,
    val scaleXy: Float,
    val alpha: Float
) : Animator.AnimatorListener {
    val v: View = view

    override fun onAnimationStart(animation: Animator) {
        // Visibility is set here so a menu hidden as GONE can animate in from the given scale and
        // alpha.
        v.visibility = View.VISIBLE
        v.scaleY = scaleXy
        v.scaleX = scaleXy
        v.alpha = alpha
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
