/*
 * Holds a view binding for a list row; update asks bindItem for an action built from the item and
 * runs it on that binding.
 */
package io.belvinor.android.box.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BindingViewHolder<VB : ViewBinding, T>(val viewBinding: VB) :
    BaseViewHolder(viewBinding.root) {

    /**
     * Inflates with false for attach, so the new root is not added to parent here.
     */
    constructor(parent: ViewGroup, callback: Function3<LayoutInflater, ViewGroup, Boolean, VB>) : this(
        viewBinding = callback.invoke(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    abstract fun bindItem(item: T): Function1<VB, Unit>

    fun update(item: T) {
        bindItem(item).invoke(viewBinding)
    }
}
