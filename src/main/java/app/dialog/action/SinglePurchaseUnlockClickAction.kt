/*
 * Handles the single-purchase dialog's unlock click. It reports the click with the item's name and
 * a fixed label, then starts a single purchase for the item and passes a block for success.
 */
package app.dialog.action

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.view.View
import app.analytics.events.trackPurchaseWidgetClick
import app.analytics.findActivity
import app.explore.widget.ExploreStabilityMarker
import app.purchase.startSinglePurchase
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.dialog.SinglePurchaseWidgetDialogView

class SinglePurchaseUnlockClickAction(
    private val context: Context,
    private val itemData: ExploreItemData<ExploreItemDefaultEntry>,
    private val dialogView: SinglePurchaseWidgetDialogView,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        // Tracking runs before the purchase starts, whatever the outcome of the purchase.
        context.findActivity()?.let { activity ->
            activity.trackPurchaseWidgetClick(itemData.name, "解锁单个组件")
        }
        // The block passes the purchase-succeeded string to ToastUtils.showShort and calls
        // confirmClickListener last.
        context.startSinglePurchase(itemData) {
            // The ExploreStabilityMarker is posted on the default EventBus first, before the toast
            // and the confirm listener.
            EventBus.getDefault().post(ExploreStabilityMarker())
            ToastUtils.showShort(context.getString(R.string.toast_purchase_succeeded))
            dialogView.confirmClickListener.invoke()
        }
    }
}
