/*
 * Describes one purchasable product with its price in cents, discount, currency and period.
 */
package app.purchase

import java.math.RoundingMode
import java.text.DecimalFormat

data class PurchaseProduct(
    val productId: String?, val amount: Int, val discount: Int,
    val currency: String?, val period: Period, val payload:Any?
) {
    /**
     * Builds a product with discount set to 0.
     */
    constructor(
        productId: String?, amount: Int,
        currency: String?, period: Period, payload: Any?
    ) : this(productId, amount, 0, currency, period, payload)

    /** Amount in cents shown with at most two decimals, rounded down. */
    fun formatAmount():String {
        // For example, amount 1250 gives "12.5" and 1200 gives "12", because trailing zeros are
        // dropped.
        val format = DecimalFormat("0.##")
        // FLOOR rounds toward negative infinity, so extra digits are cut off rather than rounded
        // up.
        format.roundingMode = RoundingMode.FLOOR
        return format.format(amount / 100.0)
    }
}
