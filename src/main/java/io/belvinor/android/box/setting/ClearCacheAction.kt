package io.belvinor.android.box.setting

import android.content.Context
import app.widget10.AppHelper

class ClearCacheAction(
  private val context: Context,
) : Function0<Unit> {

  /**
   * On each invoke, passes the held context to AppHelper.copyCooperationText.
   */
  override fun invoke() {
    AppHelper.copyCooperationText(context)
  }
}
