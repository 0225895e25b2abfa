/*
 * Holds product data and store SKU details in two maps keyed by id, and lists the VIP subscription
 * ids.
 */
package app.billing

import com.android.billingclient.api.SkuDetails
import io.belvinor.android.box.data.ProductData

class ProductCatalog {
    val skuDetailsById = HashMap<String, SkuDetails>()
    val productsById = HashMap<String, ProductData>()

    /**
     * Entries are added by productId: an id already in the map is overwritten, and within the list
     * the last duplicate wins.
     */
    fun putProducts(products: List<ProductData>) {
        productsById.putAll(products.associateBy { p -> p.productId })
    }

    fun putSkuDetails(list: List<SkuDetails>) {
        // Keyed by the SKU id; when keys repeat, the last entry wins.
        skuDetailsById.putAll(list.associateBy { p -> p.sku })
    }

    companion object {
        val VIP_SUBSCRIPTION_IDS = listOf(
            "VIP_MONTHLY_SUB",
            "VIP_SEASONLY_SUB",
            "VIP_YEARLY_SUB"
        )
    }


}
