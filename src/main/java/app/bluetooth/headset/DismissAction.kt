/*
 * A singleton no-argument action whose invoke does nothing when called.
 */
package app.bluetooth.headset

object DismissAction : () -> Unit {
    override fun invoke() {
    }
}
