/*
 * Function object that runs the wrapped callback each time it is invoked.
 */
package app.bluetooth.ui

class BackAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
