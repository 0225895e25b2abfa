/*
 * Wraps a zero-argument callback and runs it each time it is invoked.
 */
package app.dialog2

internal class CallbackInvokeAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
