/*
 * Shared action that does nothing, for places that need a callback.
 */
package app.bluetooth.ui

internal object NoopAction : () -> Unit {
    override fun invoke() {

    }
}
