/*
 * A list-row view holder that inflates ListItemMySubscribeMediumWidgetBinding through
 * BindingViewHolder and fills it for one ExploreItemData entry. bindItem builds no views itself;
 * it returns an ExploreItemBinder made from the item, typed as a function that takes the inflated
 * binding.
 */
package io.belvinor.android.box.setting.domain

import android.view.ViewGroup
import app.explore.widget.ExploreItemBinder
import io.belvinor.android.box.binding.BindingViewHolder
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.databinding.ListItemMySubscribeMediumWidgetBinding

class MySubscribeMediumWidgetAdapter(parent: ViewGroup) :
    BindingViewHolder<ListItemMySubscribeMediumWidgetBinding, ExploreItemData<ExploreItemDefaultEntry>>(
        parent,
        ListItemMySubscribeMediumWidgetBinding::inflate,
    ) {

    override fun bindItem(item: ExploreItemData<ExploreItemDefaultEntry>): (ListItemMySubscribeMediumWidgetBinding) -> Unit {
        return ExploreItemBinder(item)
    }
}
