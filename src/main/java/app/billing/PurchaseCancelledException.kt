/*
 * Unchecked exception with a fixed message that signals a cancelled purchase.
 */
package app.billing

class PurchaseCancelledException : RuntimeException("purchase cancelled")
