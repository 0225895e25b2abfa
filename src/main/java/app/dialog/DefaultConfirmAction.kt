/*
 * A no-op lambda, the default for ActionButtonsBinder's confirm handler.
 */
package app.dialog

object DefaultConfirmAction : () -> Unit {
    override fun invoke() {}
}
