/*
 * Keeps each child's visibility tracker in step with RecyclerView attach and detach events, and
 * schedules a visibility re-check on the list's read-state handler after a child attaches.
 */
package markread

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChildAttachListener(
    private val recyclerView: RecyclerView,
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        // A newly attached child starts not visible and not focused, so it cannot be reported read
        // until later visibility and focus events arrive.
        view.visibilityTracker.state.apply {
            attached = true
            visible = false
            focused = false
            update()
        }

        val handler = recyclerView.createOrGetReadStateHandler()
        // The re-check is posted to the view's queue, so it runs after this callback returns. In
        // MarkReadManager, isScrolled false only refreshes the stored visible rect and dispatches
        // nothing to children.
        handler.recyclerView
            .post { handler.onVisibilityChanged(visibilityChanged = true, isScrolled = false) }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        view.visibilityTracker.state.apply {
            attached = false
            update()
        }
    }

}
