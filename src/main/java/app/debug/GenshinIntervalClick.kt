package app.debug

import android.view.View
import app.databinding.FormBinding
import app.config.FeatureFlags
import app.event.EventBusHolder
import app.event.EventMessage
import app.widget6.WidgetHelper
import com.blankj.utilcode.util.ToastUtils

class GenshinIntervalClick(private val mBinding: FormBinding) :
  (View) -> Unit {
  override fun invoke(it: View) {
    // Only an empty field is rejected here; text that is not a whole number makes toLong throw.
    if (mBinding.etGenshinInterval.text.isEmpty()) {
      ToastUtils.showShort("请输入数字")
      return
    }
    FeatureFlags.lastSyncTime = mBinding.etGenshinInterval.text.toString().toLong()
    val bus = EventBusHolder.bus
    bus.tag.set("GenshinHelper")
    bus.post(EventMessage("${FeatureFlags.lastSyncTime}"))
    WidgetHelper.startService(context = it.context)
  }
}
