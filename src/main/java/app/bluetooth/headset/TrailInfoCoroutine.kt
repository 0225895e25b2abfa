/*
 * Fetches the bluetooth widget config and stores it in both ExploreWidgetRepository and the view
 * model's itemData. It then picks whether to show the trial tip, and its text, from VIP status,
 * the free-trial flag and the paid flag. Any exception, including a failed request, is caught by
 * runCatching and only logged.
 */
package app.bluetooth.headset

import app.core.AppHolder
import app.explore.handler.ExploreWidgetRepository
import app.http.ApiClient
import app.user.UserManager
import app.util.LogUtils
import app.util.TimeUtils
import kotlinx.coroutines.rx2.awaitFirst
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import java.util.Date

// Fetches the bluetooth widget config and updates the trial tip of the view model
internal suspend fun loadTrailInfo(viewModel: BluetoothHeadsetViewModel) {
    runCatching {
        val request = ApiClient.get("/v1/widgets/bluetooth/get", ExploreItemData::class).toObservable()
        // The class token has no type argument, so the first emitted item is cast to the
        // entry-typed data.
        @Suppress("UNCHECKED_CAST")
        val data = request.awaitFirst() as ExploreItemData<ExploreItemDefaultEntry>?
        if (data != null) {
            LogUtils.d { "更新ExploreWidgetRepository" }
            ExploreWidgetRepository.instance.updateConfig(data.config)
            viewModel.itemData.value = data
            // VIP users get no tip, whatever the payment info says.
            if (UserManager.getInstance().isVip()) {
                viewModel.showTrialTip(false)
            } else if (data.config?.isFreeTrialed() == true) {
                // A free trial that is unpaid shows the expired text; a paid one shows the
                // remaining time.
                if (data.config?.paymentInfo?.isPaid == false) {
                    viewModel.showTrialTip(true)
                    val text = AppHolder.context.getString(R.string.bluetooth_headset_vip_beta_expired)
                    viewModel.setTrialTipText(text)
                } else {
                    // A missing expiry falls back to now, so the duration is about zero; an expiry
                    // one hour ahead passes 3,600,000 ms.
                    val trialExpiredAt = data.config?.paymentInfo?.trialExpiredAt ?: Date()
                    val now = Date()
                    val remaining = TimeUtils.formatDuration(trialExpiredAt.time - now.time)
                    viewModel.showTrialTip(true)
                    viewModel.setTrialTipText(
                        AppHolder.context.getString(R.string.bluetooth_headset_vip_beta_remaining_duration) +
                            remaining + " >>"
                    )
                }
            } else if (data.config?.paymentInfo?.isPaid == true) {
                // Paid without a free trial hides the tip.
                viewModel.showTrialTip(false)
            } else {
                // Not VIP, not trialed, and isPaid false or null all reach this branch, which
                // shows the expired text.
                viewModel.showTrialTip(true)
                val text = AppHolder.context.getString(R.string.bluetooth_headset_vip_beta_expired)
                viewModel.setTrialTipText(text)
            }
        }
    }.onSuccess {
        LogUtils.d { "成功响应" }
    }.onFailure {
        LogUtils.d { "失败$it" }
    }
}
