/*
 * Forwards each invocation straight to the wrapped callback, adding no behavior.
 */
package app.bluetooth.ui

internal class InvokeCallbackWrapperSimple(val cb: () -> Unit) : Function0<Unit> {
    override fun invoke() { cb() }
}
