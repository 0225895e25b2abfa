/*
 * Function object whose invocation simply runs the stored action once.
 */
package app.bluetooth.ui

class CloseAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
