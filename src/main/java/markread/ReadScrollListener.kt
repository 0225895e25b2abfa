/*
 * Turns scroll movement along a linear list's main axis into a visibility re-check on the
 * read-state handler, and ignores movement on the cross axis.
 */
package markread

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ReadScrollListener(
    private val recyclerView: RecyclerView,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Layout managers that are neither LinearLayoutManager nor a subclass of it trigger
        // nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // For example, a vertical list with dx=5 and dy=0 counts as not scrolled.
        val scrolled = when (layoutManager.orientation) {
            RecyclerView.HORIZONTAL -> dx
            else -> dy
        } != 0
        if (scrolled) {
            // This uses the list given to the constructor, not the callback's argument.
            // visibilityChanged false reuses the cached rect unless it is empty.
            this.recyclerView.createOrGetReadStateHandler()
                .onVisibilityChanged(visibilityChanged = false, isScrolled = true)
        }
    }

}
