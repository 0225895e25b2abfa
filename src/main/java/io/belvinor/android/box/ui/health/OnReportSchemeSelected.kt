/*
 * Applies the report scheme choice from a two-item list. Index 0 means Alipay and any other index
 * means WeChat. The flag is written to ShortcutCache and to AppSettings.shortcutRidingUseAlipay,
 * then the label and the widgets are updated.
 */
package io.belvinor.android.box.ui.health

import com.blankj.utilcode.util.ToastUtils
import app.config2.AppSettings
import app.config2.ShortcutCache
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager

class OnReportSchemeSelected(
    val activity: NucleicAcidActivity
) : (Int) -> Unit {

    override fun invoke(selection: Int) {
        activity.durationPicker?.dismiss()
        // Choosing WeChat (index 1) also stores false under key_shortcut_scheme_2.
        if (selection == 1) SettingsStore.put("key_shortcut_scheme_2", false)
        // Example: selection 0 gives true; selection 1 gives false.
        val value: Boolean? = selection == 0
        ShortcutCache.cachedRidingUseAlipay = value
        if (value == null) AppSettings.shortcutRidingUseAlipay.delete()
        else AppSettings.shortcutRidingUseAlipay.set(value)
        // The label follows the same index test as the stored flag, so screen and settings agree.
        activity.viewModel.secondaryPayLabel.value = if (selection == 0) "支付宝" else "微信"
        BoxWidgetManager.updateNucleicAcidWidgets()
        ToastUtils.showShort("设置成功😆")
    }
}
