package app.bluetooth.ui

/**
 * Immutable snapshot of the guide screen's permissions and step; change it with copy.
 */
data class BluetoothGuideUiState(
    val hasBluetoothPermission: Boolean,
    val hasOverlayPermission: Boolean,
    val hasBackgroundToastPermission: Boolean,
    val needShowGuide: Boolean,
    val step: Int,
)
