/*
 * Runs an in-app purchase for a product ID sent by the page and reports the outcome back. A
 * loading dialog is shown, and the billing call runs in a main-thread coroutine scope owned by the
 * handler. Either callback dismisses the dialog before dispatching.
 */
package app.hybrid2

import android.app.Activity
import app.billing.BillingService
import app.billing.PurchaseCancelledException
import app.core.ServiceLocator
import app.util.DialogUtils
import app.widget10.ActivityUtils
import app.widget10.JsonUtils
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.util.widget.hybrid.HybridPurchaseProductRequest
import io.belvinor.android.box.util.widget.hybrid.HybridPurchaseProductResponse
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.hybrid.method.HybridError
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PurchaseProductHandler(host: HybridHost) : BridgeHandler(host) {

    /**
     * Resolved from the service locator on the first purchase, not at construction.
     */
    private val billingService: BillingService by lazy {
        ServiceLocator.getService()
    }

    /**
     * Cancelled in onDetach, so coroutines started here do not outlive the host.
     */
    private val scope = MainScope()

    override fun handle(action: HybridAction) {
        val request = JsonUtils.fromJson(
            HybridPurchaseProductRequest::class.java,
            action.payload,
        )
        // An unparsable payload returns without showing the dialog or answering the page.
        if (request == null) return
        val activity = ActivityUtils.findActivity<Activity>(host.context)
        val dialog = DialogUtils.showLoadingDialog(host.context)
        fun onSuccess(result: Boolean) {
            dialog.dismiss()
            host.dispatch(
                action.resolveSuccessPayload(
                    HybridPurchaseProductResponse(result)
                )
            )
        }
        fun onError(msg: String) {
            dialog.dismiss()
            host.dispatch(
                action.resolveError(
                    HybridError().apply { description = msg }
                )
            )
        }
        scope.launch {
            try {
                // No activity behind the page fails the purchase through the catch below.
                billingService.purchaseProduct(activity!!, request.productId)
                onSuccess(true)
            } catch (e: PurchaseCancelledException) {
                onSuccess(false)
            } catch (e: Throwable) {
                onError(e.message ?: "")
            }
        }
    }

    override fun onDetach() {
        scope.cancel()
    }

}
