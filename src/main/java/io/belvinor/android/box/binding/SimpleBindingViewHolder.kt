/*
 * Row holder whose update never changes its views, for rows with fixed content.
 */
package io.belvinor.android.box.binding

import androidx.viewbinding.ViewBinding

class SimpleBindingViewHolder<VB : ViewBinding>(vb: VB) : BindingViewHolder<VB, Any>(vb) {

    final override fun bindItem(item: Any): Function1<VB, Unit> = NoOpBindingAction
}
