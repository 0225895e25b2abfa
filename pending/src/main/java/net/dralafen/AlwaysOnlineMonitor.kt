/*
 * A NetworkMonitor that always reports availability and whose shutdown does nothing.
 */
package net.dralafen

import app.coroutine.threadlocal.v_2

class AlwaysOnlineMonitor : NetworkMonitor {
  override val isAvailable = true

  override fun shutdown() {}
  companion object {
    val resumeToken = v_2("RESUME_TOKEN")
  }
}
