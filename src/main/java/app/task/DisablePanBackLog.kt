/*
 * Builds a log line, when invoked, that names setDisablePanBack with the given flag.
 */
package app.task

class DisablePanBackLog(private val enabled: Boolean) : () -> String {
    override fun invoke(): String {
        return "setDisablePanBack " + enabled
    }
}
