/*
 * Binds one fixed string to a callback, so invoking passes that string.
 */
package app.bluetooth.ui

internal class PickStringAction(
    private val callback: (String) -> Unit,
    private val value: String,
) : () -> Unit {
    override fun invoke() {
        callback(value)
    }
}
