/*
 * Matches the medium holder in structure but pairs ListItemMySubscribeSmallWidgetBinding with
 * ExploreSmallItemBinder. Each call to bindItem wraps the given item in a new binder, and the
 * binder is returned as a function that is applied to the inflated small-row binding.
 */
package io.belvinor.android.box.setting.domain

import android.view.ViewGroup
import app.explore.widget.ExploreSmallItemBinder
import io.belvinor.android.box.binding.BindingViewHolder
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.databinding.ListItemMySubscribeSmallWidgetBinding

class MySubscribeSmallWidgetAdapter(parent: ViewGroup) :
    BindingViewHolder<ListItemMySubscribeSmallWidgetBinding, ExploreItemData<ExploreItemDefaultEntry>>(
        parent,
        ListItemMySubscribeSmallWidgetBinding::inflate,
    ) {

    override fun bindItem(item: ExploreItemData<ExploreItemDefaultEntry>): (ListItemMySubscribeSmallWidgetBinding) -> Unit {
        return ExploreSmallItemBinder(item)
    }
}
