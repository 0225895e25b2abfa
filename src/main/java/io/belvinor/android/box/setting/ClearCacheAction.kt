package io.belvinor.android.box.setting

import android.content.Context

class ClearCacheAction(
  private val context: Context,
) : Function0<Unit> {

  /**
   * On each invoke, copies the cooperation text, as CopyCooperationTextAction does.
   */
  override fun invoke() {
    CopyCooperationTextAction(context).invoke()
  }
}
