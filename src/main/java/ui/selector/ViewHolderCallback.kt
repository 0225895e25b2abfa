package ui.selector

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Item click of a SelectableBindingAdapter: single selection, only the clicked row stays selected,
 * the list redraws, then the adapter hears of the selected item.
 */
class ViewHolderCallback<T>(private val adapter: SelectableBindingAdapter<T, *>) : OnItemClickListener {
  override fun onItemClick(a: BaseQuickAdapter<*, *>, view: View, position: Int) {
    adapter.data.forEachIndexed { index, info -> info.selected = index == position }
    adapter.notifyDataSetChanged()
    adapter.onItemSelected(adapter.data[position], position)
  }
}
