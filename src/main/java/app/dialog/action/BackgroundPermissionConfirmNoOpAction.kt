/*
 * Confirm callback for the background-permission dialog that does nothing when invoked.
 */
package app.dialog.action

object BackgroundPermissionConfirmNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
