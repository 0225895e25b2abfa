package app.album

import com.airbnb.lottie.LottieAnimationView

/**
 * A pull-to-refresh header (a HeaderBehavior) that plays a Lottie animation while refreshing and
 * asks its page for data when a refresh starts.
 */
interface LottieLoadingHolder {
    val animationView: LottieAnimationView
    val defaultAdapter: Loader

    /** The page behind the header: whether it is already loading more, and how to reload it. */
    interface Loader {
        val isLoadingMore: Boolean
        fun subscribeToData(force: Boolean)
    }
}
