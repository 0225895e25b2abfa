/*
 * Makes a floating text visible when its rise animation starts. The other callbacks do nothing,
 * and FadeOutListener hides the text when the rise ends.
 */
package app.obrovel

import android.animation.Animator
import android.widget.TextView
import androidx.core.view.isVisible

class ShowTextListener(private val view: TextView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        view.isVisible = true
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
