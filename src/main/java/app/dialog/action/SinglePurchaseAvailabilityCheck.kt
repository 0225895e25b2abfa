/*
 * Reports whether the item's config allows single purchase, and returns false when the config is
 * null.
 */
package app.dialog.action

import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class SinglePurchaseAvailabilityCheck(private val itemData: ExploreItemData<ExploreItemDefaultEntry>) :
    () -> Boolean {
    override fun invoke() = itemData.config?.canSinglePurchase() == true
}
