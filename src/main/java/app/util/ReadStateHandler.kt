package app.util

import androidx.recyclerview.widget.RecyclerView
import markread.MarkReadManager
import java.util.WeakHashMap

/** Re-checks which rows of a list have been seen, through the list's [MarkReadManager]. */
class ReadStateHandler(val manager: MarkReadManager) {
    fun refresh(visibilityChanged: Boolean, isScrolled: Boolean) {
        manager.onVisibilityChanged(visibilityChanged, isScrolled)
    }
}

private val readStateHandlers = WeakHashMap<RecyclerView, ReadStateHandler>()

/** The read-state handler of this list, made on first use and kept while the list lives. */
fun RecyclerView.getReadStateHandler(): ReadStateHandler =
    readStateHandlers.getOrPut(this) { ReadStateHandler(MarkReadManager(this)) }
