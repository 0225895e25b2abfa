package app.bluetooth.ui

/**
 * Calls cb again on every invoke.
 */
private class InvokeCallbackWrapperAlt(val cb: () -> Unit) : Function0<Unit> {
    override fun invoke() { cb() }
}
