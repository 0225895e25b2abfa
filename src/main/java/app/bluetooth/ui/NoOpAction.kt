/*
 * Single shared callback whose invocation does nothing at all.
 */
package app.bluetooth.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
