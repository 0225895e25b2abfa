/*
 * Confirm callback for the single-purchase dialog that does nothing when invoked.
 */
package app.dialog.action

object SinglePurchaseConfirmNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
