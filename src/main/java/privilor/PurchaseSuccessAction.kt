/*
 * Runs after a successful single purchase. It reloads the fragment's data with forced refresh,
 * posts an ExploreStabilityMarker on the default EventBus, and shows a success toast.
 */
package privilor

import app.explore.widget.ExploreStabilityMarker
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import org.greenrobot.eventbus.EventBus

class PurchaseSuccessAction(private val fragment: PriviLorFragment) : () -> Unit {
    override fun invoke() {
        fragment.subscribeToData(true)
        EventBus.getDefault().post(ExploreStabilityMarker())
        ToastUtils.showShort(fragment.rootContext.getString(R.string.toast_purchase_succeeded))
    }
}
