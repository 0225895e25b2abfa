/*
 * Click handler that animates the edit-profile menu view, layMenu. It runs an alpha animator and a
 * scale animator together in one AnimatorSet with 300 ms decelerating timing.
 */
package app.profile

import android.animation.AnimatorSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import io.belvinor.android.box.databinding.FragmentEditProfileBinding
import app.dialog2.FadeInViewAnimatorListener
import app.util.CheckBoxExt

// Runs the top menu animation.
class MenuHideAnimationAction(private val binding: FragmentEditProfileBinding) :
    (View) -> Unit {
    override fun invoke(view: View) {
        val menuView = binding.layMenu
        AnimatorSet().apply {
            // playTogether starts both animators at once, and the set's duration and interpolator
            // set below are applied to each of them.
            playTogether(
                CheckBoxExt.alphaAnimator(menuView, 1.0f, 1.0f),
                CheckBoxExt.scaleAnimator(menuView, 0.5f, 1.0f)
            )
            interpolator = DecelerateInterpolator()
            duration = 300L
            // The listener is added before start() so it receives the set's start callback as well
            // as its end.
            addListener(FadeInViewAnimatorListener(menuView, 1.0f, 0.5f))
            start()
        }
    }
}
