/*
 * Lambda that writes an Int dot width to SettingsStore under its key.
 */
package app.bluetooth.ui

import app.widget10.SettingsStore

val DotWidthSaver =
    { value: Int -> SettingsStore.putStoredValue("key_bluetooth_headset_dynamic_island_dot_width", value) }
