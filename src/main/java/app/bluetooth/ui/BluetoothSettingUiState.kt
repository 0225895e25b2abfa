package app.bluetooth.ui

import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth

data class BluetoothSettingUiState(
    val pairedDevices: List<Bluetooth>,
    val videoPath: String,
    val deviceName: String,
    val customDeviceName: String,
    val selectedBluetoothDevice: Bluetooth?,
    val hasAllPermission: Boolean,
    val enable: Boolean,
    val isEnhancedModeEnable: Boolean,
    val windowType: String,
    val imagePath: String,
    val audioPath: String,
    val theme: String,
    val dismissDelay: Int
) {
    /**
     * True for a video window with a non-empty video path, or whenever hasGifImage holds.
     */
    fun hasVideoOrImage(): Boolean =
        (windowType == "window_type_video" && videoPath.isNotEmpty()) ||
                hasGifImage()

    /**
     * Requires the gif window type; an empty image path still gives false.
     */
    fun hasGifImage(): Boolean =
        windowType == "window_type_gif" && imagePath.isNotEmpty()
}
