package app.dialog2

/**
 * Runs the given callback
 */
class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    /**
     * Nothing wraps the call, so exceptions from callback reach the caller.
     */
    override fun invoke() = callback()
}
