/*
 * Function object that runs the wrapped action on each invocation.
 */
package app.bluetooth.ui

class LongClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
