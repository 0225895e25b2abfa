/*
 * Registers two view holder factories on a multi-type adapter. View type 0 builds a small widget
 * holder and type 1 builds a medium one, each from the parent view it is given.
 */
package app.explore.widget

import app.base.MultiTypeBindingAdapter
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.setting.domain.MySubscribeMediumWidgetAdapter
import io.belvinor.android.box.setting.domain.MySubscribeSmallWidgetAdapter

class ExploreItemAdapter :
    MultiTypeBindingAdapter<ExploreItemData<ExploreItemDefaultEntry>>(0) {
    init {
        viewHolderFactories[0] = { parent -> MySubscribeSmallWidgetAdapter(parent) }
        viewHolderFactories[1] = { parent -> MySubscribeMediumWidgetAdapter(parent) }
    }
}
