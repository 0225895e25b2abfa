package app.bluetooth.ui

import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth

data class BluetoothSettingUiState(
    val pairedDevices: List<Bluetooth> = emptyList(),
    val videoPath: String = "",
    val deviceName: String = "",
    val customDeviceName: String = "",
    val selectedDevice: Bluetooth? = null,
    val hasAllPermission: Boolean = false,
    val enable: Boolean = false,
    val isEnhancedModeEnable: Boolean = false,
    val windowType: String = "",
    val imagePath: String = "",
    val audioPath: String = "",
    val theme: String = "gif_window_theme_default",
    val dismissDelay: Int = 10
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

    /** The connection sound shown on the settings page is the row's audio. */
    val voicePath: String
        get() = audioPath

    /** A video or an image has been set for the pop-up. */
    fun hasUpload(): Boolean = videoPath.isNotEmpty() || imagePath.isNotEmpty()
}
