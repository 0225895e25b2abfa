/*
 * Keeps one independent visibility flag per dialog, all false by default; nothing here stops
 * several flags from being true together.
 */
package app.bluetooth.ui

data class DialogUiState(
    val showDeviceSelectDialog: Boolean = false,
    val showCustomDeviceNameDialog: Boolean = false,
    val showUploadMediaDialog: Boolean = false,
    val showDynamicImageSettingDialog: Boolean = false,
    val showStaticImageSettingDialog: Boolean = false,
    val showThemeSelectDialog: Boolean = false,
    val showImportWindowDialog: Boolean = false,
    val showMatchingDialog: Boolean = false,
)
