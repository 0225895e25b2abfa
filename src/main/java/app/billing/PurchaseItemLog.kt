/*
 * Log message supplier that prints a single purchase after a "> " marker.
 */
package app.billing

import com.android.billingclient.api.Purchase

class PurchaseItemLog(private val purchase: Purchase) : () -> String {
    override fun invoke() = "> $purchase"
}
