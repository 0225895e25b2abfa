package app.shortcut

import io.belvinor.android.sdk.watcher.core.FloatBoardService
import uf.d_2

/**
 * Stops the service on any accepted value. The value itself is ignored.
 */
class ServiceStopper<T>(private val service: FloatBoardService) : d_2<T> {

  override fun accept(e: T) {
    service.stopSelf()
  }
}
