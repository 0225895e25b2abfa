package markread

import io.belvinor.android.widget.markread.MarkReadRecyclerView

/**
 * Forwards a window-visibility flag to the list's read-state handler through updateState, leaving
 * the stored focus flag unchanged.
 */
class WindowVisibleAction(private val view: MarkReadRecyclerView) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        view.createOrGetReadStateHandler().updateState(windowVisible = value)
    }
}
