/*
 * Builds a new Lottie view for the Bluetooth searching animation on each call. The view is 80dp
 * square, centered horizontally and already playing.
 */
package app.bluetooth.ui

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import app.ui3.dipToPixels
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

internal object SearchAnimationFactory : (Context) -> LottieAnimationView {
    override fun invoke(context: Context): LottieAnimationView {
        return LottieAnimationView(context).apply {
            // dipToPixels turns 80 into pixels for this view's context, and the same value sets
            // both width and height.
            val size = 80.dipToPixels(this.context)
            // These are FrameLayout params, so the view expects a FrameLayout parent. Horizontal
            // centering only applies there.
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }

            // The animation is loaded from the asset file with this name. It loops without end and
            // starts at once.
            setAnimation("bluetooth-searching.json")
            repeatCount = LottieDrawable.INFINITE

            playAnimation()
        }
    }

}
