/*
 * A function object that forwards each invocation to the wrapped action.
 */
package app.bluetooth

internal class UnitActionInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
