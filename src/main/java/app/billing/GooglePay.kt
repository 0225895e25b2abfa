/*
 * Wraps a single shared billing client in suspend functions for connecting, querying products and
 * purchases, consuming, and launching purchase flows. Each public operation first calls
 * ensureConnected, which starts the connection when the client is not ready and waits on the
 * connected flow. The setup and disconnect callbacks update that flow. Callback-based client calls
 * are turned into suspending ones with a CompletableDeferred. Purchase results arrive separately
 * through onPurchasesUpdated and are republished on purchaseEvents.
 */
package app.billing

import android.app.Activity
import app.core.AppHolder
import app.log.ActivityLog
import app.util.checkResult
import app.util.createLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

object GooglePay : PurchasesUpdatedListener, BillingClientStateListener {

    private val logger = createLogger(ActivityLog.DEFAULT, "GooglePay")
    /**
     * Built on first access; this object is passed as the purchases listener, so every purchase
     * update reaches onPurchasesUpdated.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(AppHolder.context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
    }
    private val scope = MainScope()

    /**
     * Shared gate for all operations: false until setup reports success, and reset to false on
     * disconnect.
     */
    private val connected = MutableStateFlow(false)
    /**
     * With no replay, a collector only sees events emitted after it subscribes; one buffer slot
     * with DROP_OLDEST means emit does not suspend on slow collectors.
     */
    val purchaseEvents = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        logger.log { "Purchases updated: $result, $purchases" }
        purchases?.forEach {
            logger.log { "Purchase: $it" }
        }

        // The listener callback is not suspending, so emitting is launched on the main scope.
        scope.launch {
            purchaseEvents.emit(result to purchases)
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // Only a response code of 0 counts as connected; any other code leaves the flow false.
        val connect = result.responseCode == 0

        logger.log { "Service connect result: $connect" }

        connected.update { connect }
    }

    override fun onBillingServiceDisconnected() {
        logger.log { "Service disconnected" }

        connected.update { false }
    }

    // Starts the connection if needed and suspends until the service reports it is connected
    private suspend fun ensureConnected() {
        // The outcome of startConnection arrives later through onBillingSetupFinished, not here.
        if (!billingClient.isReady) {
            logger.log { "Connecting billing service" }
            billingClient.startConnection(this)
        }

        // Suspends until the flow is true; after a failed setup, callers keep waiting until a
        // later setup succeeds.
        connected.first { it }
    }

    suspend fun consume(purchase: Purchase) {
        ensureConnected()

        logger.log { "Consume purchase: $purchase" }

        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Only the BillingResult is destructured; the returned token is ignored.
        val (status) = withContext(Dispatchers.IO) {
            val deferred = CompletableDeferred<Pair<BillingResult, String?>>()
            billingClient.consumeAsync(params) { result, token ->
                deferred.complete(Pair(result, token))
            }
            deferred.await()
        }

        status.checkResult()
    }

    suspend fun launchProductPurchase(activity: Activity, product: SkuDetails, accountId: String) {
        ensureConnected()

        logger.log { "Request purchase: $product" }

        val request = BillingFlowParams.newBuilder()
            .setSkuDetails(product)
            .setObfuscatedAccountId(accountId)
            .build()

        val result = billingClient.launchBillingFlow(activity, request)

        result.checkResult()
    }

    suspend fun launchSubscriptionPurchase(
        activity: Activity,
        plan: SkuDetails,
        previousPurchase: Purchase?,
        accountId: String
    ) {
        ensureConnected()

        logger.log { "Request subscription: $plan, previous is $previousPurchase" }

        // Update params are built only when a previous purchase with a token exists; otherwise the
        // flow is a plain new subscription.
        val current = previousPurchase?.purchaseToken?.let { previousToken ->
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldSkuPurchaseToken(previousToken)
                .setReplaceSkusProrationMode(0)
                .build()
        }

        val builder = BillingFlowParams.newBuilder()
            .setSkuDetails(plan)
            .setObfuscatedAccountId(accountId)
        if (current != null) {
            builder.setSubscriptionUpdateParams(current)
        }
        val request = builder.build()

        val result = billingClient.launchBillingFlow(activity, request)

        result.checkResult()
    }

    suspend fun queryProduct(id: String): SkuDetails? {
        // Always queries the "inapp" type and returns null when no details come back for the id.
        return queryProducts("inapp", listOf(id)).firstOrNull()
    }

    suspend fun queryProducts(type: String, ids: List<String>): List<SkuDetails> {
        ensureConnected()

        logger.log { "Query products: [$type] ${ids.joinToString()}" }

        // This check runs after ensureConnected, so even an empty list waits for a connection.
        if (ids.isEmpty()) {
            return emptyList()
        }

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(ids.toList())
            .setType(type)
            .build()

        val (status, products) = withContext(Dispatchers.IO) {
            val deferred = CompletableDeferred<Pair<BillingResult, List<SkuDetails>?>>()
            billingClient.querySkuDetailsAsync(params) { result, details ->
                deferred.complete(Pair(result, details))
            }
            deferred.await()
        }

        status.checkResult()

        // A null details list that passed checkResult is reported as IllegalArgumentException.
        return products ?: throw IllegalArgumentException("invalid product details")
    }

    suspend fun queryPurchases(type: String): List<Purchase> {
        ensureConnected()

        logger.log { "Query purchases: [$type]" }

        // Unlike the product query, the purchase list here is non-null, so it is returned as is
        // after checkResult.
        val (status, purchases) = withContext(Dispatchers.IO) {
            val deferred = CompletableDeferred<Pair<BillingResult, List<Purchase>>>()
            billingClient.queryPurchasesAsync(type) { result, list ->
                deferred.complete(Pair(result, list))
            }
            deferred.await()
        }

        status.checkResult()

        return purchases
    }
}
