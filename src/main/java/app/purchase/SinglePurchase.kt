package app.purchase

import android.content.Context
import app.core.ServiceLocator
import io.belvinor.android.box.data.ExploreItemData

/**
 * Unlocks one widget: the item's one-time ("ONCE") product goes to the billing service's single
 * purchase dialog, titled with the item's name. [onDone] runs when that dialog closes. An item
 * without a one-time product, or whose product the store has not described, starts nothing.
 */
fun Context.startSinglePurchase(itemData: ExploreItemData<*>, onDone: () -> Unit) {
    val product = itemData.config?.paymentInfo?.products?.find { it.paymentType == "ONCE" } ?: return
    val service = ServiceLocator.getService()
    val item = service.toSkuItem(product) ?: return
    service.launchPurchase(this, item, itemData.name, onDone)
}
