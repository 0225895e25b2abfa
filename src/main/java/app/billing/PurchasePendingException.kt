/*
 * Unchecked exception with a fixed message that signals a pending purchase.
 */
package app.billing

class PurchasePendingException : RuntimeException("purchase pending")
