package app.bluetooth.ui

/**
 * Shared do-nothing callback for parameters that need a () -> Unit.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {}
}
