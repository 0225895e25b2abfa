/*
 * Reports internet availability, delivers change callbacks on the main thread, and offers a
 * shutdown hook.
 */
package net.dralafen

import androidx.annotation.MainThread

interface NetworkMonitor {
  val isAvailable: Boolean
  interface Listener {
    @MainThread
    fun onAvailabilityChanged(isAvailable: Boolean)
  }

  fun shutdown()
}
