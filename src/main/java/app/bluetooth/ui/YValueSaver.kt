/*
 * Lambda that writes an Int dot Y position to SettingsStore under its key.
 */
package app.bluetooth.ui

import app.widget10.SettingsStore

val YValueSaver =
    { value: Int -> SettingsStore.putStoredValue("key_bluetooth_headset_dynamic_island_y_value", value) }
