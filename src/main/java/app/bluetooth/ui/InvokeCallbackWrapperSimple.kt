package app.bluetooth.ui

/**
 * Calls cb again on every invoke.
 */
private class InvokeCallbackWrapperSimple(val cb: () -> Unit) : Function0<Unit> {
    override fun invoke() { cb() }
}
