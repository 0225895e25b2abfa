/*
 * Delivers one fixed progress value to its own callback first, then to every listener registered
 * in DownloadRegistry.
 */
package app.update

typealias OnProgress = (progress: Int) -> Unit

class ProgressNotifier(private val callback: OnProgress, private val progress: Int) : () -> Unit {

    override fun invoke() {
        callback.invoke(progress)
        DownloadRegistry.listeners.forEach { it.invoke(progress) }
    }
}
