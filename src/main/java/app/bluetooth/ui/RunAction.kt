/*
 * Holds an action and runs it on each invoke.
 */
package app.bluetooth.ui

internal class RunAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
