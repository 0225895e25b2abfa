/*
 * True when the lowercased device brand is oppo or realme.
 */
package app.device2

object OppoCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return brand in listOf("oppo", "realme")
    }
}
