/*
 * Wraps an action and calls it each time this is invoked.
 */
package app.bluetooth.ui

internal class PassThroughAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
