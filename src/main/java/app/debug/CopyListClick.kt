/*
 * Copies the first component of each thermal zone entry to the clipboard as list text, for example
 * "[zone0, zone1]", then shows a toast.
 */
package app.debug

import android.view.View
import app.widget10.AppUtils
import app.widget10.DeviceInfoUtils
import com.blankj.utilcode.util.ToastUtils

object CopyListClick :
  (View) -> Unit {
  override fun invoke(view: View) {
    val zoneNames = DeviceInfoUtils.getThermalZones().map { it.first }
    AppUtils.copyToClipboard(zoneNames.toString())
    ToastUtils.showShort("复制成功")
  }
}
