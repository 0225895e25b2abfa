/*
 * Copies the cooperation text to the clipboard, then shows a short toast confirming the copy. Both
 * steps run on every invoke.
 */
package io.belvinor.android.box.setting

import android.content.Context
import app.widget10.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import kotlin.jvm.functions.Function0

class CopyCooperationTextAction(
  private val context: Context,
) : Function0<Unit> {

  override fun invoke() {
    AppUtils.copyToClipboard(context.getString(R.string.about_setting_cooperation_text_2))
    ToastUtils.showShort(context.getString(R.string.about_setting_cooperation_copy_success))
  }
}
