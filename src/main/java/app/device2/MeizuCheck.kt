/*
 * True only when the lowercased device brand equals meizu.
 */
package app.device2

object MeizuCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return brand == "meizu"
    }
}
