/*
 * True when the lowercased device brand is xiaomi or redmi.
 */
package app.device2

object XiaomiCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return brand in listOf("xiaomi", "redmi")
    }
}
