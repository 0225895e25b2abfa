/*
 * Hides the edit-profile menu once an animation finishes. Only the end callback does anything.
 */
package app.dialog2

import android.animation.Animator
import android.view.View
import io.belvinor.android.box.ui.user.EditProfileTopMenuView

/**
 * Hides the menu view when the animation ends.
 */
class EditProfileMenuAnimatorListener(
    view: EditProfileTopMenuView
) : Animator.AnimatorListener {
    val v: View = view

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation still
     * leaves the view GONE.
     */
    override fun onAnimationEnd(animation: Animator) {
        v.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
