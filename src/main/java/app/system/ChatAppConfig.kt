/*
 * Holds app-wide setting reads and a list of chat package names. checkDynamicIslandSettings reads
 * three stored flags in nested order, and each later flag is read only when the one before it was
 * true.
 */
package app.system

import app.util.BundleUtils
import app.widget10.SettingsStore

object ChatAppConfig {
    private val LFlowerBg = mutableMapOf<String, Int>()

    /**
     * Reads the dynamic island switches for the bluetooth headset and for notifications.
     */
    fun checkDynamicIslandSettings() {
        val bl = false
        val bluetoothKey = "key_bluetooth_headset_dynamic_island_is_open"
        // The cast throws if the stored value is not a Boolean.
        val openBluetooth = SettingsStore.getStoredValue(bl, bluetoothKey) as Boolean

        if (openBluetooth) {
            if ((SettingsStore.getStoredValue(true, "key_dynamic_island_notification_is_open")) as Boolean) {
                SettingsStore.getStoredValue(bl, "key_dynamic_island_cancel_notification_is_open") as Boolean
            }
        }
    }

    /**
     * Four package names, turned into a list by BundleUtils.listOf.
     */
    val chatPackages = BundleUtils.listOf(arrayOf<String?>("com.tencent.mm", "com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite"))
}
