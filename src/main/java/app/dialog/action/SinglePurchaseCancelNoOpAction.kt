/*
 * Cancel callback for the single-purchase dialog that does nothing when invoked.
 */
package app.dialog.action

object SinglePurchaseCancelNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
