/*
 * Pairs a BillingResult with its purchases, which may be null.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PurchasesUpdateResult(
    val result: BillingResult,
    val purchases: List<Purchase>?
)
