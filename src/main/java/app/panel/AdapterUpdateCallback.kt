/*
 * Forwards DiffUtil list updates to a RecyclerView adapter as item notifications, and tracks the
 * lowest position inserted during one dispatch.
 */
package app.panel

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class AdapterUpdateCallback : ListUpdateCallback {

  /**
   * -1 means no insert has been seen yet; DiffListAdapter resets it after each dispatch.
   */
  var firstInsertPosition = -1
  lateinit var adapter: RecyclerView.Adapter<*>

  override fun onInserted(position: Int, count: Int) {
    // Keeps the minimum, so inserts at 5 and then at 2 leave 2.
    if (firstInsertPosition == -1 || firstInsertPosition > position) {
      firstInsertPosition = position
    }
    adapter.notifyItemRangeInserted(position, count)
  }

  override fun onRemoved(position: Int, count: Int) {
    adapter.notifyItemRangeRemoved(position, count)
  }

  override fun onMoved(fromPosition: Int, toPosition: Int) {
    adapter.notifyItemMoved(fromPosition, toPosition)
  }

  override fun onChanged(position: Int, count: Int, payload: Any?) {
    adapter.notifyItemRangeChanged(position, count, payload)
  }
}
