/*
 * Coordinates read tracking for one RecyclerView. Window visibility and focus arrive through
 * updateState, and scroll, attach and layout triggers arrive through onVisibilityChanged. The
 * combined readable flag is pushed to every child tracker as event 1, and the list's on-screen
 * rect, cached in visibleRect, is pushed as event 0. When readable turns true, a full re-check is
 * posted to the list. onVisibilityChanged does nothing unless the activity is found and not
 * finishing and both flags are set.
 */
package markread

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class MarkReadManager(
    val recyclerView: RecyclerView,
) {

    private var windowVisible = false
    private var focused = false
    private var readable = false
        set(value) {
            // Only a false-to-true change posts a re-check, and it passes both flags as true, so
            // the children are measured again once the list becomes readable.
            if (field != value) {
                field = value
                if (value) {
                    recyclerView.post { onVisibilityChanged(visibilityChanged = true, isScrolled = true) }
                }
            }
        }

    fun updateState(windowVisible: Boolean? = null, focused: Boolean? = null) {
        if (windowVisible != null) {
            this.windowVisible = windowVisible
        }
        if (focused != null) {
            this.focused = focused
        }
        // Both flags must be true, and an argument left null keeps its previous value. For
        // example, updateState(focused = true) after windowVisible = false still gives false.
        readable = this.windowVisible && this.focused

        // Event 1: window visibility
        recyclerView.children.forEach {
            // Event 1 is sent on every call, even when readable did not change.
            it.visibilityTracker.dispatchVisibility(1, readable)
        }
    }

    /**
     * Shared between updateTopAndBottomEdge and the event 0 dispatch, so every child receives this
     * same instance.
     */
    private val visibleRect = Rect()

    fun onVisibilityChanged(visibilityChanged: Boolean, isScrolled: Boolean) {
        // Only one ContextWrapper level is unwrapped. A context wrapped more deeply yields null,
        // and the method returns early.
        val activity = recyclerView.context as? Activity
            ?: (recyclerView.context as? ContextWrapper)?.baseContext as? Activity

        if (activity == null
            || activity.isFinishing
            || !windowVisible
            || !focused
        ) return

        // visibilityChanged always re-measures. isScrolled re-measures only when the cached rect
        // is empty, as it is before the first measurement.
        if (visibilityChanged) {
            updateTopAndBottomEdge()
        }

        if (isScrolled) {
            if (visibleRect.isEmpty) {
                updateTopAndBottomEdge()
            }
            // Event 0: visible rect of the list
            recyclerView.children.forEach { v ->
                v.visibilityTracker.dispatchVisibility(
                    0,
                    visibleRect
                )
            }
        }
    }

    private fun updateTopAndBottomEdge() {
        // getGlobalVisibleRect fills the rect in window coordinates. The + 0 offsets leave it
        // unchanged, and the maxOf calls keep right >= left and bottom >= top.
        if (recyclerView.getGlobalVisibleRect(visibleRect)) {
            visibleRect.left = visibleRect.left + 0
            visibleRect.top += 0
            visibleRect.right = maxOf(visibleRect.left, visibleRect.right + 0)
            visibleRect.bottom = maxOf(visibleRect.top, visibleRect.bottom + 0)
        } else {
            // A fully clipped list yields an empty rect. The trackers treat that as zero size and
            // mark each item not visible.
            visibleRect.setEmpty()
        }
    }

    /** Re-measures the visible area and reports every attached child (used after layout). */
    fun markFullyRead(visibilityChanged: Boolean, isScrolled: Boolean) {
        onVisibilityChanged(visibilityChanged, isScrolled)
    }
}
