/*
 * RxJava Consumer that stops the floating-board service whenever a value arrives, ignoring the
 * value.
 */
package app.shortcut

import io.belvinor.android.sdk.watcher.core.FloatBoardService
import io.reactivex.functions.Consumer

class ServiceStopper<T>(private val service: FloatBoardService) : Consumer<T> {

  override fun accept(e: T) {
    service.stopSelf()
  }
}
