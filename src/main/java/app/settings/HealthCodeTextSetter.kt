/*
 * Writes a supplied scan-code text into the shortcut settings screen's scan-app label when
 * invoked.
 */
package app.settings

import app.databinding.FragmentShortcutWidgetSettingBinding

class HealthCodeTextSetter(private val binding: FragmentShortcutWidgetSettingBinding) : (String) -> Unit {
    override fun invoke(scanCodeText: String) {
        binding.tvScanApp.text = scanCodeText
    }
}
