/*
 * Log message supplier summarizing a purchases-updated callback and its purchase count; a null
 * purchase list counts as zero.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class PurchasesUpdatedLog(
    private val billingResult: BillingResult,
    private val purchases: List<Purchase>?,
) : () -> String {
    override fun invoke(): String {
        val count = purchases?.size ?: 0
        return "Purchases updated: $billingResult, $count purchases"
    }
}
