/*
 * Returns a floating text to its idle state when its rise animation ends: it frees the text's busy
 * flag in the fragment's map so the next knock can reuse it, hides the text and resets its y.
 */
package app.obrovel

import android.animation.Animator
import android.widget.TextView
import androidx.core.view.isVisible

class FadeOutListener(
    private val fragment: ObroVelBlockDetailFragment,
    private val view: TextView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // reset state
        fragment.animatedViews?.put(view, false)
        view.isVisible = false
        view.y = 0f
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
