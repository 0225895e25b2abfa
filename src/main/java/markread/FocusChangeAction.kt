/*
 * Forwards a focus flag to the list's read-state handler through updateState, leaving the stored
 * window visibility unchanged.
 */
package markread

import io.belvinor.android.widget.markread.MarkReadRecyclerView

class FocusChangeAction(private val view: MarkReadRecyclerView) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        view.createOrGetReadStateHandler().updateState(focused = value)
    }
}
