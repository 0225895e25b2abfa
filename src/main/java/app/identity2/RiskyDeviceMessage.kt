/*
 * Supplies the log text used when initialization is skipped on a risky device.
 */
package app.identity2

object RiskyDeviceMessage: (() -> String) {
    override fun invoke(): String = "ignore risky device, skip init"
}
