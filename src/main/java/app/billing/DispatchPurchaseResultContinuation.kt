/*
 * Suspend function object that emits one stored purchase result into the dispatcher's
 * purchaseFlow; GooglePurchaseDispatcher launches it from dispatchPurchaseResult.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope

class DispatchPurchaseResultContinuation(
    private val dispatcher: GooglePurchaseDispatcher,
    private val purchaseResult: Result<Any>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dispatcher.purchaseFlow.emit(purchaseResult)
    }
}
