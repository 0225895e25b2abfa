/*
 * Reacts to a chosen health-code option by closing the fragment's open picker dialog, turning the
 * second scheme switch off for value 1, refreshing the city label and showing a success toast. The
 * label text comes from the cached health code result. When there is none, it comes from JSON
 * parsed out of the settings store, and it is empty if neither yields a result.
 */
package app.settings

import com.blankj.utilcode.util.ToastUtils
import app.config2.ShortcutCache
import app.databinding.FragmentShortcutWidgetSettingBinding
import io.belvinor.android.box.data.HealthCodeResult
import app.json.JsonHelper
import app.widget10.SettingsStore

class HealthCodeUpdateHandler(
    private val fragment: ShortcutSettingFragment,
    private val binding: FragmentShortcutWidgetSettingBinding
) : (Number) -> Unit {
    override fun invoke(intValue: Number) {
        // Any Number is truncated to Int, so 1.9 becomes 1 and still matches the check below.
        val iValue = intValue.toInt()
        // 关闭选项对话框
        fragment.pickerDialog?.dismiss()
        if (iValue == 1) {
            binding.shortcutScheme2Switch.isOpened = false
        }
        // 更新显示文本
        binding.tvHealthCodeCity.text = (ShortcutCache.healthCodeResult
            ?: JsonHelper.fromJson<HealthCodeResult>(
                SettingsStore.get("", "key_shortcut_health_code_json"),
                HealthCodeResult::class.java
            )
            )?.showText().orEmpty()
        ToastUtils.showShort("设置成功😆")
    }
}
