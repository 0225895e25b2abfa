/*
 * Wraps a callback so that invoking this object simply runs it.
 */
package app.bluetooth

internal class CallbackInvoker(val callback: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        this.callback.invoke()
    }
}
