/*
 * Implements ViewAnimator by animating a view's scaleX and scaleY together between 1 and the given
 * scale. shrink runs from full size down to scale, and expand runs back up. Each call builds and
 * starts a new 200 ms accelerate-decelerate ObjectAnimator.
 */
package animation

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class ScaleAnimator(val scale: Float) : ViewAnimator {

    override fun shrink(view: View) {
        // The start values are fixed, so calling expand while a shrink is still running makes the
        // view jump to scale before growing.
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, scale),
            PropertyValuesHolder.ofFloat("scaleY", 1f, scale)
        ).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    override fun expand(view: View) {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", scale, 1f),
            PropertyValuesHolder.ofFloat("scaleY", scale, 1f),
        ).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }
}
