package privilor

import app.explore.widget.ExploreStabilityMarker
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import events.EventDispatcher

class PurchaseSuccessAction(private val fragment: PriviLorFragment) : () -> Unit {
    override fun invoke() {
        // Reloads with isSilent set, then notifies default-dispatcher listeners, then shows the
        // toast.
        fragment.subscribeToData(isSilent = true)
        EventDispatcher.getDefault().post(ExploreStabilityMarker())
        ToastUtils.showShort(fragment.rootContext.getString(R.string.toast_purchase_succeeded))
    }
}
