package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope

class PurchasesUpdatedContinuation(
    private val billingResult: BillingResult,
    private val purchases: List<Purchase>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Forwards the billing callback result and its purchases to GooglePay.purchaseEvents as
        // one pair.
        GooglePay.purchaseEvents.emit(billingResult to purchases)
    }
}
