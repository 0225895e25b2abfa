/*
 * Multi-type list adapter that takes each item's view type from its itemType. Holders are built by
 * the factory registered for that type and filled through BindingViewHolder.update.
 */
package app.base

import android.util.SparseArray
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.BindingViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import app.list.MultiTypeItem

open class MultiTypeBindingAdapter<T : MultiTypeItem>(capacity: Int) : BaseQuickAdapter<T, BaseViewHolder>(0, ArrayList()) {

    val viewHolderFactories = SparseArray<(ViewGroup) -> BindingViewHolder<*, T>>()

    final override fun getDefItemViewType(position: Int): Int = data[position].itemType

    @Suppress("UNCHECKED_CAST")
    final override fun convert(holder: BaseViewHolder, item: T) {
        (holder as BindingViewHolder<*, T>).update(item)
    }

    /**
     * Every itemType in data needs a registered factory; an unregistered type makes get return
     * null, and invoking it throws.
     */
    final override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        viewHolderFactories.get(viewType).invoke(parent)
}
