/*
 * Restores the image to full scale when its pulse animator is cancelled mid-shrink. A pulse that
 * ends normally is left alone because it finishes at 1.0.
 */
package app.obrovel

import android.animation.Animator
import app.databinding.FragmentTempleBlockBinding

class ScaleResetListener(private val binding: FragmentTempleBlockBinding) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        binding.ivImage.scaleX = 1.0f
        binding.ivImage.scaleY = 1.0f
    }

    override fun onAnimationRepeat(animation: Animator) {}

}
