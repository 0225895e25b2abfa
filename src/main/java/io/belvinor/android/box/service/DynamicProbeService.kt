package io.belvinor.android.box.service

import androidx.lifecycle.LifecycleService
import app.util.log

class DynamicProbeService: LifecycleService() {
  /**
   * Logs creation before LifecycleService runs its own onCreate.
   */
  override fun onCreate() {
    log(OnCreateLogAction)
    super.onCreate()

  }

  override fun onDestroy() {
    super.onDestroy()

  }
}
