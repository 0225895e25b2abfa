/*
 * Opens the health-code bottom sheet, and once an entry is picked, replaces it with a scan-option
 * dialog whose callbacks update the settings screen. The fragment's pickerDialog field holds the
 * dialog in use so later handlers can dismiss it.
 */
package app.settings

import app.config2.OtherDataHelper
import app.databinding.FragmentShortcutWidgetSettingBinding

suspend fun shortcutSettingCoroutine(fragment: ShortcutSettingFragment, binding: FragmentShortcutWidgetSettingBinding) {
    // 初始化上下文
    val context = fragment.requireContext()

    // The sheet is stored first so the selection callback can dismiss it before the field is
    // overwritten.
    fragment.pickerDialog = OtherDataHelper.showHealthCodeBottomSheet(
        context,
    ) { intValue, appName, healthCodeResult ->
        // 前置处理：关闭旧的选项对话框（如果有）
        fragment.pickerDialog?.dismiss()
        // 重新显示扫码选项对话框
        fragment.pickerDialog = OtherDataHelper.showScanOptionDialog(
            fragment.requireContext(),
            appName,
            intValue,
            healthCodeResult,
            onDataUpdated = HealthCodeUpdateHandler(fragment, binding),
            onShowTextUpdated = HealthCodeTextSetter(binding),
        )
    }
}
