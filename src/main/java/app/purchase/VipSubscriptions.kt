/*
 * Holds one optional PurchaseProduct for each Period value.
 */
package app.purchase

data class VipSubscriptions(
    val life: PurchaseProduct?, val month: PurchaseProduct?,
    val season: PurchaseProduct?, val year: PurchaseProduct?
)
