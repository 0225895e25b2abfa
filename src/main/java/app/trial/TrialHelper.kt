package app.trial

import android.annotation.SuppressLint
import app.http.ApiClient
import io.belvinor.android.box.data.SuccessResponse

/**
 * Starts the free trial of a product (the FREE_TRIAL product of an explore item's payment info) on the
 * server and reports the outcome to the caller's callbacks.
 */
object TrialHelper {

    // The code around the callers shows no trial path; this follows the other payment calls (products/vip/redeem).
    private const val TRIAL_PATH = "/v1/payment/products/trial"

    @SuppressLint("CheckResult")
    @JvmStatic
    fun startTrial(productId: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        ApiClient.createService(TRIAL_PATH, SuccessResponse::class)
            .apply { addParam(productId, "productId") }
            .toObservable()
            .subscribe({ onSuccess() }, { onFail() })
    }
}
