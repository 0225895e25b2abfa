/*
 * A cleanup call that takes the given FocusChangeAction off the list's focusListeners, so later
 * focus changes no longer reach updateState.
 */
package markread

import io.belvinor.android.widget.markread.MarkReadRecyclerView

class RemoveAttachListenerAction(
    private val view: MarkReadRecyclerView,
    private val listener: FocusChangeAction,
) : () -> Unit {
    override fun invoke() {
        view.focusListeners.remove(listener)
    }
}
