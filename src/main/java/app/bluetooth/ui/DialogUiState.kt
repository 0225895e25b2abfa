package app.bluetooth.ui

/**
 * Each flag is independent, so several dialogs can be marked shown at once.
 */
data class DialogUiState(
    val showDeviceSelectDialog: Boolean,
    val showCustomDeviceNameDialog: Boolean,
    val showUploadMediaDialog: Boolean,
    val showDynamicImageSettingDialog: Boolean,
    val showStaticImageSettingDialog: Boolean,
    val showThemeSelectDialog: Boolean,
    val showImportWindowDialog: Boolean,
    val showMatchingDialog: Boolean,
)
