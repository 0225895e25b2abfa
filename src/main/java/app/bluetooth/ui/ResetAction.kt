/*
 * Function object that invokes the stored action each time it is called.
 */
package app.bluetooth.ui

class ResetAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
