/*
 * Routes purchase results to suspended purchase flows through one shared flow:
 * dispatchPurchaseResult emits on the given scope, and awaitUpcomingPurchase collects until a
 * result fits.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 向等待中的购买流程分发购买结果
 */
class GooglePurchaseDispatcher(val scope: CoroutineScope) {

    /**
     * No replay and one extra buffer slot; when a slow collector leaves it full, the oldest value
     * is dropped.
     */
    val purchaseFlow = MutableSharedFlow<Result<Any>>(0, 1, BufferOverflow.DROP_OLDEST)

    /** Hands a purchase result to the waiting purchase flows (none waiting: it is dropped). */
    fun dispatchPurchaseResult(result: Result<Any>) {
        scope.launch { DispatchPurchaseResultContinuation(this@GooglePurchaseDispatcher, result).invoke(this) }
    }

    suspend fun awaitUpcomingPurchase(wantedSku: SkuDetails) {
        // Successes for other SKUs are skipped; the first failure or matching purchase ends the
        // wait, and getOrThrow rethrows a failure.
        purchaseFlow.first {
            it.isFailure || wantedSku.sku in (it.getOrThrow() as Purchase).skus
        }.getOrThrow()
    }
}
