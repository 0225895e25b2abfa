/*
 * Backs a RecyclerView adapter with a private list and applies new data by diffing it against the
 * current items with DiffUtil. Only the changes reach the adapter, through AdapterUpdateCallback.
 * The subclass decides item identity and content equality.
 */
package app.panel

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class DiffListAdapter<VH : RecyclerView.ViewHolder, DATA> : RecyclerView.Adapter<VH>() {

  private val items = ArrayList<DATA>()

  /**
   * The callback relays diff results to the notify methods of this adapter.
   */
  private val updateCallback = AdapterUpdateCallback().also {
    it.adapter = this
  }

  final override fun getItemCount(): Int = items.size

  fun setData(list: List<DATA>) {
    val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
      override fun getOldListSize(): Int {
        return items.size
      }

      override fun getNewListSize(): Int {
        return list.size
      }

      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isSameItem(items[oldItemPosition], list[newItemPosition])
      }

      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isSameContent(items[oldItemPosition], list[newItemPosition])
      }
    })

    // The diff reads the old items, so it is computed and dispatched before items is replaced.
    diffResult.dispatchUpdatesTo(updateCallback)

    // != compares elements, so an equal list leaves items as is; otherwise the contents are
    // copied, and later changes to the caller's list do not reach the adapter.
    if (list != items) {
      items.clear()
      items.addAll(list)
    }
    // Reset the first-insert marker for the next update
    if (updateCallback.firstInsertPosition >= 0) {
      updateCallback.firstInsertPosition = -1
    }
  }

  protected abstract fun isSameItem(oldItem: DATA, newItem: DATA): Boolean

  protected abstract fun isSameContent(oldItem: DATA, newItem: DATA): Boolean
}
