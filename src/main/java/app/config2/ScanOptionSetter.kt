package app.config2

import app.widget10.SettingsStore

/**
 * Stores the chosen list index as the scan app (OtherDataHelper.ScanOption type; the list shows
 * the options in type order), then forwards it to [onSelection].
 */
class ScanOptionSetter(private val onSelection: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(index: Int) {
        SettingsStore.put("key_shortcut_scan_option", index)
        onSelection(index)
    }
}
