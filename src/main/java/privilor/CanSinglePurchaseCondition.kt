/*
 * True only when the item and its config are both present and the config allows a single purchase.
 */
package privilor

import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class CanSinglePurchaseCondition(
    private val item: ExploreItemData<ExploreItemDefaultEntry>?
) : () -> Boolean {
    override fun invoke(): Boolean {
        return item?.config?.canSinglePurchase() == true
    }
}
