package ui.selector

import androidx.viewbinding.ViewBinding
import app.base.SimpleBindingAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.SimpleBindingViewHolder

abstract class SelectableBindingAdapter<T, VB : ViewBinding> : SimpleBindingAdapter() {

  init {

    callback = ViewHolderCallback(this)
  }

  final override fun convert(holder: BaseViewHolder, item: Any) {
    // Throws ClassCastException unless the holder is a SimpleBindingViewHolder; items must be
    // SelectorInfo, and T goes unchecked.
    holder as SimpleBindingViewHolder
    val info = item as SelectorInfo<T>
    // Base binding runs first, then exactly one selection hook, so hooks can overwrite what it
    // set.
    super.bindViewHolder(info, holder)
    if (info.isSelected) {
      convertSelected(holder, info)
    } else {
      convertUnselected(holder, info)
    }
  }

  final override fun bindViewHolder(
    item: Any,
    holder: SimpleBindingViewHolder
  ) {
    item as SelectorInfo<T>
    super.bindViewHolder(item, holder)
    if (item.isSelected) {
      convertSelected(holder, item)
    } else {
      convertUnselected(holder, item)
    }
  }

  abstract fun convertUnselected(holder: BaseViewHolder, item: SelectorInfo<T>)

  abstract fun convertSelected(holder: BaseViewHolder, item: SelectorInfo<T>)

  abstract fun bindItem(info: SelectorInfo<T>, position: Int)
}
