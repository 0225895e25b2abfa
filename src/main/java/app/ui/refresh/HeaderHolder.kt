/*
 * Stores one offset for a container and moves its second child so the child's top matches it.
 * Listeners are notified from a copy of the list, and only when the value changed.
 */
package app.ui.refresh

import android.view.ViewGroup

class HeaderHolder
constructor(
        val parent: ViewGroup
) {
    var offset = 0
    val children = ArrayList<(Int) -> Unit>()

    fun changeOffset(newOffset: Int) {
        val changed = offset != newOffset
        offset = newOffset
        parent.getChildAt(1)?.let { header ->
            header.offsetTopAndBottom(offset - header.top)
        }
        if (changed) {
            for (child in children.toList())
                child(newOffset)
        }
    }
}
