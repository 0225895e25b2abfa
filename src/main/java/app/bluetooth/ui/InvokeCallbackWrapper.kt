package app.bluetooth.ui

/**
 * Calls cb again on every invoke.
 */
private class InvokeCallbackWrapper(val cb: () -> Unit) : Function0<Unit> {
    override fun invoke() { cb() }
}
