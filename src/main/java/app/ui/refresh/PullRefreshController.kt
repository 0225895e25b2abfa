/*
 * Turns drags into a header offset and a refresh state. dragBy damps pulls and clamps the offset
 * to 0..refreshHeight. applyOffset passes each new offset to the listeners, then re-evaluates the
 * pending state. updateState maps the int codes to a RefreshState and tells the RefreshView only
 * when the state changes, and animateTo moves the offset over 250 ms through applyOffset.
 */
package app.ui.refresh

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout

class PullRefreshController(container: ViewGroup) {
    var offset: Int = 0
    val listeners = LinkedHashSet<(Int) -> Unit>()
    val container: FrameLayout = FrameLayout(container.context).also {
        it.layoutParams = ViewGroup.LayoutParams(-1, -1)
        container.addView(it)
    }

    var listener: RefreshView? = null
    var refreshHeight = 0 // height for dragging
    var pendingState = RefreshView.STATE_IDLE
    var onSettled: (() ->Unit)? = null
    var animator: ValueAnimator? = null
    var state: RefreshView.RefreshState? = null

    init {
        // Registered first, so the RefreshView gets every offset before later listeners, following
        // the set's insertion order.
        listeners.add { listener?.onOffsetChanged(it) }
    }

    fun animateTo(target: Int, onEnd: () ->Unit) {
        val initial = offset
        // The offset is already at the target, so this finishes at once without an animator and
        // onEnd still runs.
        if (initial == target) {
            onEnd()
            return
        }
        ValueAnimator.ofInt(initial, target).run {
            duration = 250
            addUpdateListener {
                val value = it.animatedValue as Int
                applyOffset(value)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
            animator = this
        }
    }

    // Pulling down (negative offset) is damped, more strongly past the refresh height; returns the consumed amount
    fun dragBy(offset: Int): Int {
        val initialOffset = this.offset
        val dragOffset = if (offset >= 0) -offset else {
            val refreshHeight: Int = listener?.getRefreshHeight() ?: 0
            // With refreshHeight 200, a threshold of 100 and offset 150, overflow is 150*6/200 =
            // 4.5, so a pull of -60 moves 60/5.75 = 10 px; at offset 50 the same pull moves
            // 60/1.25 = 48 px.
            val overFlow = if (this.offset > refreshHeight) (this.offset * 6f) / this.refreshHeight else 0f
            (-offset / (1.25f + overFlow)).toInt()
        }
        val newOffset = (initialOffset + dragOffset).coerceIn(0, refreshHeight)
        // Positive when the header closes and negative when it opens. Clamping at 0 or
        // refreshHeight shrinks it, leaving the rest of the drag unconsumed.
        val consumed = -(newOffset - this.offset)
        applyOffset(newOffset)
        if (newOffset == 0) {
            requestState(RefreshView.STATE_IDLE)
        }
        return consumed
    }

    fun updateState(targetState:Int) {
        val state = when (targetState) {
            RefreshView.STATE_IDLE -> RefreshView.RefreshState.IDLE
            RefreshView.STATE_DRAG_TO_REFRESH, RefreshView.STATE_RELEASE_TO_REFRESH -> {
                // The same pending code switches between drag and release as the offset crosses
                // the RefreshView's height; with no RefreshView the threshold is 0.
                if (offset >= (listener?.getRefreshHeight() ?: 0)) {
                    RefreshView.RefreshState.RELEASE_TO_REFRESH
                } else {
                    RefreshView.RefreshState.DRAG_TO_REFRESH
                }
            }
            RefreshView.STATE_REFRESH -> RefreshView.RefreshState.REFRESH
            RefreshView.STATE_COMPLETE, RefreshView.STATE_SETTLE -> RefreshView.RefreshState.SETTLE
            else -> throw java.lang.NullPointerException()
        }
        if (this.state != state) {
            this.state = state
            listener?.onStateChanged(state)
        }
    }

    fun applyOffset(newOffset: Int) {
        if (offset == newOffset)return
        offset = newOffset
        for (child in listeners.toList())
            child.invoke(newOffset)
        // Re-evaluated after each move, so drag and release switch as the threshold is crossed.
        updateState(pendingState)
    }

    fun requestState(state:Int) {
        pendingState = state
        updateState(state)
    }
}
