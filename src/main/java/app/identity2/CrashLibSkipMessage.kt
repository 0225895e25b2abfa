/*
 * Supplies the log text used when initialization is skipped after a library crash.
 */
package app.identity2

object CrashLibSkipMessage: (() -> String) {
    override fun invoke(): String = "ignore crash lib, skip init"
}
