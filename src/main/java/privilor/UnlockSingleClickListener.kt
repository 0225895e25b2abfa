package privilor

import android.view.View
import app.analytics.events.trackPurchaseWidgetClick
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import app.purchase.startSinglePurchase

/**
 * Click handler that logs the unlock click, then starts a single purchase of the given item.
 * PurchaseSuccessAction is passed as the success callback that refreshes the fragment.
 */
class UnlockSingleClickListener(
    private val fragment: PriviLorFragment,
    private val item: ExploreItemData<ExploreItemDefaultEntry>,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The logged name is the fragment's itemData name, or empty when either is null.
        fragment.trackPurchaseWidgetClick(fragment.itemData?.name.orEmpty(), "解锁单个组件")

        fragment.rootContext.startSinglePurchase(item, PurchaseSuccessAction(fragment))
    }
}
