/*
 * Holds Compose state for the island settings screen. Each toggle is seeded once from
 * SettingsStore.get with a boolean and its own key. Dialog visibility and permission flags always
 * start false. Nothing in this class writes values back to SettingsStore, and nothing in it
 * re-reads the store, so changing a toggle here only changes the in-memory state.
 */
package app.bluetooth.headset

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.widget10.SettingsStore

class IslandSettingsViewModel : ViewModel() {

    /**
     * Seeded only at construction, so a later change in SettingsStore does not reach this state.
     */
    val dynamicIslandNotificationOpen = mutableStateOf(SettingsStore.get(true, "key_dynamic_island_notification_is_open"))
    val dynamicIslandCancelNotificationOpen = mutableStateOf(SettingsStore.get(false, "key_dynamic_island_cancel_notification_is_open"))
    val lifeServiceOpen = mutableStateOf(SettingsStore.get(true, "key_life_service_is_open"))
    /**
     * Dialog visibility is never taken from SettingsStore and starts hidden in each new view
     * model.
     */
    val notificationDialogVisible = mutableStateOf(false)
    val lifeServiceDialogVisible = mutableStateOf(false)

    /**
     * Among these toggles only all-open and lyric start from false; headset, charging and music
     * start from true.
     */
    val dynamicIslandNotificationAllOpen = mutableStateOf(SettingsStore.get(false, "key_dynamic_island_notification_is_all_open"))
    val dynamicIslandHeadsetOpen = mutableStateOf(SettingsStore.get(true, "key_dynamic_island_headset_is_open"))
    val dynamicIslandChargingOpen = mutableStateOf(SettingsStore.get(true, "key_dynamic_island_charging_is_open"))
    val dynamicIslandMusicOpen = mutableStateOf(SettingsStore.get(true, "key_dynamic_island_music_is_open"))
    val musicLyricDialogVisible = mutableStateOf(false)
    val dynamicIslandMusicLyricOpen = mutableStateOf(SettingsStore.get(false, "key_dynamic_island_music_lyric_is_open"))

    /**
     * Permission states the island types depend on; the settings activity re-reads them on each
     * resume: notification access (notification types), the accessibility service (life service)
     * and drawing over other apps.
     */
    val notificationListenerEnabled = mutableStateOf(false)
    val accessibilityServiceEnabled = mutableStateOf(false)
    val overlayPermissionGranted = mutableStateOf(false)
}
