/*
 * Stores the number from the interval field in FeatureFlags.lastSyncTime, logs it and starts the
 * widget service; an empty field only shows a toast and returns.
 */
package app.debug

import android.view.View
import app.databinding.FragmentDebugBinding
import app.config.FeatureFlags
import android.util.Log
import app.widget6.WidgetHelper
import com.blankj.utilcode.util.ToastUtils

class GenshinIntervalClick(private val mBinding: FragmentDebugBinding) :
  (View) -> Unit {
  override fun invoke(it: View) {
    if (mBinding.etGenshinInterval.text.isEmpty()) {
      ToastUtils.showShort("请输入数字")
      return
    }
    // toLong throws NumberFormatException for text such as "12a" or for values beyond the Long
    // range.
    FeatureFlags.lastSyncTime = mBinding.etGenshinInterval.text.toString().toLong()
    // Logged under the GenshinHelper tag.
    Log.d("GenshinHelper", "${FeatureFlags.lastSyncTime}")
    WidgetHelper.startService(context = it.context)
  }
}
