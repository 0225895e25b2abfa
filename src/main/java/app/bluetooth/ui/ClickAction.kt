/*
 * Function object that calls the wrapped lambda, unchanged, on every invocation.
 */
package app.bluetooth.ui

class ClickAction(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
