/*
 * A singleton no-argument action whose invoke does nothing.
 */
package app.bluetooth.headset

object ClearDialogAction : () -> Unit {
    override fun invoke() {
    }
}
