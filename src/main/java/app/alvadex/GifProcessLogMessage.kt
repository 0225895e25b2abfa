/*
 * Lazily formats a log line: three paths labelled done give "gifProcessPaths 3 done".
 */
package app.alvadex

internal class GifProcessLogMessage(
    private val paths: List<String>,
    private val label: String
) : () -> String {
    override operator fun invoke(): String {
        return "gifProcessPaths ${paths.size} $label"
    }
}
