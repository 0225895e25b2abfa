package io.belvinor.android.box.service

import androidx.lifecycle.LifecycleService

/**
 * Both lifecycle callbacks only call through to LifecycleService.
 */
class DynamicIslandService: LifecycleService() {

  override fun onCreate() {
    super.onCreate()

  }

  override fun onDestroy() {
    super.onDestroy()

  }
}
