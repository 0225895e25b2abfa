/*
 * Function object that maps a SkuDetails entry to its SKU identifier string.
 */
package app.billing

import com.android.billingclient.api.SkuDetails

object SkuMapper : (SkuDetails) -> String {
    override fun invoke(sku: SkuDetails) = sku.sku
}
