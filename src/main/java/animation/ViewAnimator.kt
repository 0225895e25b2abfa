package animation

import android.view.View

/**
 * Two opposite animations on one view: shrink moves it away from its normal size, and expand
 * returns it to normal size.
 */
interface ViewAnimator {

    /**
     * @param view The view to animate
     */
    fun shrink(view: View)

    /**
     * @param view The view to animate
     */
    fun expand(view: View)
}
