/*
 * Billing operations: suspend functions load VIP subscription info, restore purchases and buy a
 * product by its SKU id. refreshProducts and launchPurchase take a callback instead, and
 * getCachedProducts returns a list without suspending.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.purchase.PurchaseProduct
import app.purchase.VipSubscriptions
import io.belvinor.android.box.data.ProductData

interface BillingService {
    suspend fun loadVipInfo(): VipSubscriptions
    fun getCachedProducts(): ArrayList<PurchaseProduct>
    fun refreshProducts(
        context: Context,
        product: PurchaseProduct,
        callback: () -> Unit
    )

    suspend fun restorePurchases()
    fun launchPurchase(
        context: Context,
        product: PurchaseProduct,
        purchaseToken: String,
        callback: () -> Unit
    )

    suspend fun purchaseProduct(activity: Activity, skuDetailId: String)
    /** Null while the store's details of the product are not loaded. */
    fun toSkuItem(product: ProductData): PurchaseProduct?
}
