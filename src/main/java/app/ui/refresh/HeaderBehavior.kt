/*
 * Drives a refresh header from controller events. Offsets slide the view, and while dragging they
 * scrub a Lottie animation through its first quarter. Entering refresh loops the rest of the
 * animation and asks the adapter for data unless it is already loading more; other states stop the
 * animation. The methods cast this to LottieLoadingHolder, so a subclass must implement it or a
 * ClassCastException is thrown.
 */
package app.ui.refresh

import android.view.View
import androidx.annotation.CallSuper
import app.album.LottieLoadingHolder
import app.ui3.dipToPixels

open class HeaderBehavior(val view: View) : RefreshView {
    var offset = 0
    var state: RefreshView.RefreshState? = null

    @CallSuper
    final override fun onStateChanged(state: RefreshView.RefreshState) {
        this.state = state
        when (state) {
            RefreshView.RefreshState.REFRESH -> {
                val holder = this as LottieLoadingHolder
                val adapter = holder.defaultAdapter
                if (!adapter.isLoadingMore) {
                    adapter.subscribeToData(true)
                    holder.animationView.run {
                        setMinAndMaxProgress(0.25f, 1.0f)
                        repeatCount = -1
                        playAnimation()
                    }
                }
            }
            RefreshView.RefreshState.DRAG_TO_REFRESH -> {
                initProgress()
            }
            else -> (this as LottieLoadingHolder).animationView.cancelAnimation()
        }
    }

    @CallSuper
    final override fun onOffsetChanged(offset: Int) {
        this.offset = offset
        val height = view.height
        // The view stays partly hidden above while the offset is under its height, then moves at
        // half speed. With height 100, offset 40 gives -60 and offset 140 gives 20.
        view.translationY = (if (offset < height) offset - height else (offset - height) / 2).toFloat()
        initProgress()
    }

    final override fun getRefreshHeight(): Int {
        return view.height + dipToPixels(0, view.context)
    }

    fun initProgress() {
        if (state != RefreshView.RefreshState.DRAG_TO_REFRESH) {
            return
        }
        val float = (offset.toFloat() / getRefreshHeight()).coerceIn(0f, 1f)
        (this as LottieLoadingHolder).animationView.run {
            cancelAnimation()
            setMinAndMaxProgress(0.0f, 1.0f)
            // Maps the pull fraction onto the first quarter of the animation: offset 50 of a 100
            // refresh height gives 0.5, so progress is 0.125.
            this.progress = float * 0.25f
        }
    }
}
