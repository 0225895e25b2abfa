/*
 * Reports the billing service's cached product list to the page, with IDs, currencies and amounts,
 * without fetching fresh data. An empty cache yields an empty item list.
 */
package app.hybrid2

import app.core.ServiceLocator
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.util.widget.hybrid.HybridQueryProductPriceResponse
import io.belvinor.android.box.util.widget.hybrid.HybridQueryProductPriceResponseItem
import io.belvinor.android.webview.hybrid.method.HybridAction

class QueryProductPriceHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        val products = ServiceLocator.getService().getCachedProducts()
        host.dispatch(
            action.resolveSuccessPayload(
                HybridQueryProductPriceResponse(
                    products.map { product ->
                        HybridQueryProductPriceResponseItem(
                            productId = product.productId.orEmpty(),
                            currency = product.currency.orEmpty(),
                            price = product.amount,
                        )
                    }
                )
            )
        )
    }
}
