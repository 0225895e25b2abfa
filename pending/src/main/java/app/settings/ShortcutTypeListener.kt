/*
 * Handles a chosen shortcut type by closing the owner fragment's picker dialog, showing the
 * matching scan option's label, refreshing widgets of type "shortcut" and showing a short toast.
 */
package app.settings

import app.config2.OtherDataHelper
import app.widget6.BoxWidgetManager
import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.databinding.ShortcutSettingBinding

class ShortcutTypeListener(
    private val callbackOwner: ShortcutSettingFragment,
    private val binding: ShortcutSettingBinding
) : (Int) -> Unit {

    override fun invoke(type: Int) {
        callbackOwner.pickerDialog?.dismiss()
        // Only type 1 also turns the shortcut switch off; every other type leaves the switch as it
        // is.
        if (type == 1) {
            binding.shortcutSwitch.setOpened(false)
        }
        // Any type that matches none of the four listed options falls back to the WECHAT label.
        binding.tvShortcutType.text = when (type) {
            OtherDataHelper.ScanOption.ALIPAY.type -> OtherDataHelper.ScanOption.ALIPAY.label
            OtherDataHelper.ScanOption.WECHAT.type -> OtherDataHelper.ScanOption.WECHAT.label
            OtherDataHelper.ScanOption.BEIJING_JIANKANGBAO.type -> OtherDataHelper.ScanOption.BEIJING_JIANKANGBAO.label
            OtherDataHelper.ScanOption.SUISHENBAN.type -> OtherDataHelper.ScanOption.SUISHENBAN.label
            else -> OtherDataHelper.ScanOption.WECHAT.label
        }
        BoxWidgetManager.updateWidgetsByType("shortcut", null)
        ToastUtils.showShort("设置成功\uD83D\uDE06")
    }
}
