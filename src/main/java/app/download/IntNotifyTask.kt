/*
 * Sends one Int to its callback first, then to each listener in BoxDownloader.listeners.
 */
package app.download

class IntNotifyTask(
    private val callback: (Int) -> Unit,
    private val value: Int,
) : () -> Unit {
    override fun invoke() {
        callback(value)
        for (element in BoxDownloader.listeners) {
            element.invoke(value)
        }
    }
}
