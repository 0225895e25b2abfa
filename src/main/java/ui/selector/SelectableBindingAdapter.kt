package ui.selector

import androidx.viewbinding.ViewBinding
import app.base.SimpleBindingAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.SimpleBindingViewHolder

abstract class SelectableBindingAdapter<T, VB : ViewBinding> : SimpleBindingAdapter<SelectorInfo<T>, VB>() {

  init {
    setOnItemClickListener(ViewHolderCallback(this))
  }

  /** The items as a list; assigning replaces the list and refreshes. */
  var items: MutableList<SelectorInfo<T>>
    get() = data
    set(value) {
      setList(value)
    }

  fun setData(list: MutableList<SelectorInfo<T>>) {
    setNewInstance(list)
  }

  override fun bind(item: SelectorInfo<T>, holder: SimpleBindingViewHolder<VB>) {
    // Base binding runs first, then exactly one selection hook, so hooks can overwrite what it
    // set.
    super.bind(item, holder)
    if (item.selected) {
      convertSelected(holder, item)
    } else {
      convertUnselected(holder, item)
    }
  }

  override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
    super.onItemViewHolderCreated(viewHolder, viewType)
    onHolderCreated(viewHolder)
  }

  /** Runs once for each new holder, before its first bind: set-up that never depends on the item. */
  open fun onHolderCreated(holder: BaseViewHolder) {}

  abstract fun convertUnselected(holder: BaseViewHolder, item: SelectorInfo<T>)

  abstract fun convertSelected(holder: BaseViewHolder, item: SelectorInfo<T>)

  /** Called with the clicked item after the selection moved to it. */
  open fun onItemSelected(item: SelectorInfo<T>, position: Int) {
    bindItem(item, position)
  }

  open fun bindItem(item: SelectorInfo<T>, position: Int) {}
}
