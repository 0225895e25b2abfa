/*
 * Lambda that writes an Int dot height to SettingsStore under its key.
 */
package app.bluetooth.ui

import app.widget10.SettingsStore

val DotHeightSaver =
    { value: Int -> SettingsStore.putStoredValue("key_bluetooth_headset_dynamic_island_dot_height", value) }
