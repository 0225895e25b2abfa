package app.base

import android.util.SparseArray
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.BindingViewHolder
import l2.b_2
import app.list.a_2

open class MultiTypeBindingAdapter<T : a_2>(capacity: Int) : b_2<T, BaseViewHolder>(ArrayList()) {

    /**
     * Keyed by view type. Every itemType in the data needs a factory here, or holder creation
     * fails on a null lookup.
     */
    val viewHolderFactories = SparseArray<(ViewGroup) -> BindingViewHolder<*, T>>()

    final override fun e(position: Int): Int = a_5[position].itemType

    @Suppress("UNCHECKED_CAST")
    final override fun b(holder: BaseViewHolder, item: T) {
        (holder as BindingViewHolder<*, T>).update(item)
    }

    final override fun i(parent: ViewGroup, viewType: Int): BaseViewHolder =
        viewHolderFactories.get(viewType).invoke(parent)
}
