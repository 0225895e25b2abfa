/*
 * Binds each TutorialItem to a grid cell by showing its title and image. A single click records a
 * guide_click event, opens the item's web page, and half a second later runs the item's callback
 * with the cell's context.
 */
package widget.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ItemUpdater
import app.analytics.events.ContentTextClickEvent
import app.analytics.findActivity
import app.analytics.trackClick
import app.base.SimpleBindingAdapter
import app.util.BundleUtils
import app.widget.tutorial.TutorialItem
import app.widget10.AppHelper
import app.widget10.AppUtils
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import io.belvinor.android.box.databinding.ListItemWidgetAddTutorialBinding

class TutorialItemAdapter : SimpleBindingAdapter<TutorialItem, ListItemWidgetAddTutorialBinding>(),
  ItemUpdater {

  override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> ListItemWidgetAddTutorialBinding =
    ListItemWidgetAddTutorialBinding::inflate

  override fun update(
    item: TutorialItem,
    helper: SimpleBindingViewHolder<ListItemWidgetAddTutorialBinding>
  ): ListItemWidgetAddTutorialBinding.() -> Unit = {
    tvContent.text = item.title
    BundleUtils.setImageRes(ivImage, item.imageDrawableRes, null)
    AppUtils.setOnSingleClickListener(root) {
      // If findActivity yields null, tracking is skipped, but the page still opens.
      context.findActivity()?.trackClick("guide_click", ContentTextClickEvent(item.title))
      AppHelper.openWebPage(context, item.url())
      // The callback is posted through the root view 500 ms after the page is opened, not run at
      // once, and it gets the same context used for the page.
      root.postDelayed({ item.callback(context) }, 500)
    }
  }
}
