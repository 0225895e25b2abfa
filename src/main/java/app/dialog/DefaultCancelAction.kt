/*
 * A no-op lambda, the default for ActionButtonsBinder's cancel handler.
 */
package app.dialog

object DefaultCancelAction : () -> Unit {
    override fun invoke() {}
}
