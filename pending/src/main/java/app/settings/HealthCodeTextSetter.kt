package app.settings

import databinding.FragmentShortcutSettingBinding

class HealthCodeTextSetter(private val binding: FragmentShortcutSettingBinding) : (String) -> Unit {
    /**
     * Shows the scan text exactly as the option dialog passes it.
     */
    override fun invoke(scanCodeText: String) {
        binding.tvScanCode.text = scanCodeText
    }
}
