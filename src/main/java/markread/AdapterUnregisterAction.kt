/*
 * Holds an adapter and observer pair so that a later no-argument call detaches that observer from
 * the adapter.
 */
package markread

import androidx.recyclerview.widget.RecyclerView

class AdapterUnregisterAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val observer: RecyclerDataObserver,
) : () -> Unit {
    override fun invoke() {
        adapter.unregisterAdapterDataObserver(observer)
    }
}
