/*
 * Click handler for the trial VIP redeem button. It reads the typed code and shows a toast when
 * the code is empty. Otherwise it sends the code to the VIP redeem endpoint as an observable bound
 * to the context's lifecycle. Results go to MultiCaseConsumer, errors go to SwitchConsumer, and a
 * purchase click is logged.
 */
package io.belvinor.android.box.ui.vip.widget

import app.album.MultiCaseConsumer
import app.analytics.Tracker
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import databinding.ViewDialogTrialVipBinding
import app.analytics.events.trackPurchaseClick
import app.util.BundleUtils
import app.http.ApiClient
import io.belvinor.android.box.data.SuccessResponse
import app.pager.SwitchConsumer

class RedeemCodeClickHandler(
    private val binding: ViewDialogTrialVipBinding,
    private val context: Context,
    private val view: TrialVipDialogView
) : (View) -> Unit {

    override fun invoke(v: View) {
        val code = binding.editCode.text.toString()
        // Only an empty string is rejected; input made only of whitespace is sent as is.
        if (code.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.toast_vip_tiral_code_empty))
        } else {
            val request = ApiClient.createService("/v1/payment/products/vip/redeem", SuccessResponse::class)
                .apply { addParam(code, "key") }
                .toObservable()
            BundleUtils.bindLifecycle(request, context)
                .doOnNext(MultiCaseConsumer(3, context, view))
                .doOnError(SwitchConsumer(context, 12))
                .subscribe()

            // The click is logged right after subscribing, before any response arrives, and only
            // when the context resolves to an activity.
            Tracker.findActivity(context)?.run {
                trackPurchaseClick(binding.tvCancel.text.toString())
            }
        }
    }
}
