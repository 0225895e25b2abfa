/*
 * Supplies the log text for a failed mdid SDK initialization.
 */
package app.identity2

object InitFailMessage: (() -> String) {
    override fun invoke(): String = "mdid init fail"
}
