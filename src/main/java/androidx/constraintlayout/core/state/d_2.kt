package androidx.constraintlayout.core.state

import app.log.LoggerHub
import io.reactivex.functions.Consumer

/**
 * The project's merged error consumers, chosen by [kind]: 0 is the error reporter other processes
 * use, 3 the doOnError consumer of the FAW-VW token refresh. Both write the error to the app's log.
 */
class d_2(private val kind: Int) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        when (kind) {
            0 -> LoggerHub.error(error) { "reported error" }
            else -> LoggerHub.error(error) { "request failed" }
        }
    }
}
