/*
 * Single-layout list adapter: each holder wraps a binding made by createBinding, and convert
 * passes the item to bind, which runs the block returned by update on that binding. While the
 * adapter is attached to a RecyclerView it keeps one data observer that refreshes the list's read
 * state on any data change. observerDisposer unregisters that observer on detach, or before a new
 * one is registered.
 */
package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.util.getReadStateHandler
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import markread.AdapterUnregisterAction
import markread.RecyclerDataObserver

abstract class SimpleBindingAdapter<T, VB : ViewBinding> : BaseQuickAdapter<T, BaseViewHolder>(0, ArrayList()) {

    @CallSuper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Dropping any earlier observer first keeps a single registration even if the adapter is
        // attached again without a detach.
        observerDisposer?.invoke()
        observerDisposer = null

        // Re-checks the list's read state whenever the adapter data changes
        val obs = RecyclerDataObserver {
            recyclerView.getReadStateHandler().refresh(false, true)
        }.also(::registerAdapterDataObserver)

        observerDisposer = AdapterUnregisterAction(this, obs)
    }

    @CallSuper
    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        observerDisposer?.invoke()
        observerDisposer = null
    }

    var observerDisposer: AdapterUnregisterAction? = null

    @Suppress("UNCHECKED_CAST")
    override fun convert(holder: BaseViewHolder, item: T) {
        // Holders always come from onCreateDefViewHolder, so this cast holds.
        bind(item, holder as SimpleBindingViewHolder<VB>)
    }

    open fun bind(item: T, holder: SimpleBindingViewHolder<VB>) {
        // update is called again on every bind, so the returned block always sees the current item
        // and holder.
        update(item, holder).invoke(holder.viewBinding)
    }

    final override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val vb = createBinding().invoke(LayoutInflater.from(context), parent, false)
            .also { NoOpItemBinding(it) }

        return SimpleBindingViewHolder(vb)
    }

    abstract fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> VB

    abstract fun update(item: T, holder: SimpleBindingViewHolder<VB>): VB.() -> Unit
}
