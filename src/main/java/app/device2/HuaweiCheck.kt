/*
 * True when the lowercased device brand is huawei or honor.
 */
package app.device2

object HuaweiCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return brand in listOf("huawei", "honor")
    }
}
