package app.core

import app.log.LoggerHub
import io.reactivex.functions.Consumer

/** RxJava's last-resort error handler: errors no subscriber took go to the app's log. */
object RxErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        LoggerHub.error(error, message)
    }
}
