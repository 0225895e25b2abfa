/*
 * Supplies the log text used when the device identifiers are unsupported.
 */
package app.identity2

object UnsupportedMessage: (() -> String) {
    override fun invoke(): String = "identifier unsupported"
}
