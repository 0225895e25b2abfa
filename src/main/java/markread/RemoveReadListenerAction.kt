/*
 * A cleanup call that removes the given WindowVisibleAction from the list's visibleListeners,
 * ending its window-visibility updates.
 */
package markread

import io.belvinor.android.widget.markread.MarkReadRecyclerView

class RemoveReadListenerAction(
    private val view: MarkReadRecyclerView,
    private val listener: WindowVisibleAction,
) : () -> Unit {
    override fun invoke() {
        view.visibleListeners.remove(listener)
    }
}
