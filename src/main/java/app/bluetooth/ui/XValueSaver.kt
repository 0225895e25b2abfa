/*
 * Lambda that writes an Int dot X position to SettingsStore under its key.
 */
package app.bluetooth.ui

import app.widget10.SettingsStore

val XValueSaver =
    { value: Int -> SettingsStore.putStoredValue("key_bluetooth_headset_dynamic_island_x_value", value) }
