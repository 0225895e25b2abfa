/*
 * Offers Google Play as a recharge way: it builds the selector view and runs a purchase for a
 * SkuDetails payload. Depending on the SKU type, it first consumes or looks up an earlier purchase
 * through GooglePay, then launches the billing flow. After that it suspends on
 * GooglePurchaseDispatcher until a matching result arrives.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.log.Logs
import app.purchase.PurchaseProduct
import app.user.UserManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.box.picai.R
import io.belvinor.android.box.ui.vip.widget.RechargeWaySelectorView

class GoogleBillingPayment(
    private val backend: ProductCatalog,
    private val dispatcher: GooglePurchaseDispatcher,
) : RechargeWay {

    private val logger = Logs.create("GoogleBillingPayment")

    override val name = "GooglePay"

    override fun createSelectorView(context: Context): RechargeWaySelectorView {
        return RechargeWaySelectorView(context).also { view ->
            view.findViewById<android.widget.ImageView>(R.id.ivWay).setImageResource(R.drawable.ic_google_logo)
            view.findViewById<android.widget.TextView>(R.id.tvWay).setText(view.context.getString(R.string.dialog_vip_buy_google))
        }
    }

    /**
     * Only a SkuDetails payload is accepted; any other payload throws IllegalArgumentException
     * before any billing call.
     */
    override suspend fun purchase(activity: AppCompatActivity, product: PurchaseProduct) {
        if (product.payload is SkuDetails) {
            purchase(activity, product.payload)
        } else {
            throw IllegalArgumentException("Unknown payload: ${product.payload}")
        }
    }

    suspend fun purchase(activity: Activity, sku: SkuDetails) {
        val uid = UserManager.getUserId()
        logger.info { "Prepare purchase: [${sku.type}] ${sku.sku} uid=$uid" }
        when (val type = sku.type) {
            BillingClient.SkuType.INAPP -> {
                // A purchased, acknowledged purchase of the same one-time product is consumed
                // before buying again; only each purchase's first SKU is compared.
                GooglePay.queryPurchases(BillingClient.SkuType.INAPP)
                    .find {
                        it.skus.first() == sku.sku &&
                                it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                                it.isAcknowledged
                    }
                    ?.let {
                        logger.info { "Found previous unconsumed purchase: $it" }
                        GooglePay.consume(it)
                    }
                // A missing user id is passed as an empty string.
                GooglePay.launchProductPurchase(activity, sku, uid.orEmpty())
            }
            BillingClient.SkuType.SUBS -> {
                // VIP ids absent from backend.productsById are dropped and the rest become Google
                // Play product ids, e.g. two VIP ids with one known give a one-element set.
                val ids = ProductCatalog.VIP_SUBSCRIPTION_IDS
                    .mapNotNull { backend.productsById[it] }
                    .map { it.googlePlayProductId }
                    .toSet()
                // The first purchased, acknowledged subscription in that set, or null, is handed
                // to the launch as the previous subscription.
                val previous = GooglePay.queryPurchases(BillingClient.SkuType.SUBS)
                    .firstOrNull {
                        it.skus.first() in ids &&
                                it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                                it.isAcknowledged
                    }.also {
                        if (it != null) {
                            logger.info { "Found previous subscription purchase: $it" }
                        }
                    }
                GooglePay.launchSubscriptionPurchase(activity, sku, previous, uid.orEmpty())
            }
            else -> throw IllegalArgumentException("Unknown product type: $type")
        }
        // Suspends until the dispatcher delivers a failure, which is rethrown, or a purchase
        // containing this SKU.
        dispatcher.awaitUpcomingPurchase(sku)
    }
}
