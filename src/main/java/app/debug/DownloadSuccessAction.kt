/*
 * Shows a short toast with the given message after a fixed prefix.
 */
package app.debug

import com.blankj.utilcode.util.ToastUtils

class DownloadSuccessAction(private val message: String) :
  () -> Unit {
  override fun invoke() {
    ToastUtils.showShort("下载成功：$message")
  }
}
