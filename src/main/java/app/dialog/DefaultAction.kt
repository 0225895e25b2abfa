/*
 * A shared no-op action, the default for ToolbarBinder's save handler.
 */
package app.dialog

object DefaultAction : () -> Unit {
    override fun invoke() {}
}
