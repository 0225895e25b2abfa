/*
 * Runs the same RecyclerScrollAction for every kind of adapter data change and ignores positions,
 * counts and payloads, so any insert, remove, move or update triggers the same callback.
 */
package markread

import androidx.recyclerview.widget.RecyclerView
import app.base.RecyclerScrollAction

class RecyclerDataObserver(
    private val callback: RecyclerScrollAction,
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        callback.invoke()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        callback.invoke()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        callback.invoke()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        callback.invoke()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        callback.invoke()
    }

    /**
     * Overriding the payload variant as well means a change such as notifyItemChanged(3, payload)
     * lands here and invokes the callback once.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        callback.invoke()
    }
}
