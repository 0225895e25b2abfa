/*
 * A singleton no-argument action whose invoke does nothing when called.
 */
package app.bluetooth.headset

object ResetStateAction : () -> Unit {
    override fun invoke() {
    }
}
