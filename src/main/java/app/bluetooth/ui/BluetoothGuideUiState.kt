/*
 * Holds the Bluetooth guide screen state: permission flags default false, and the guide shows from
 * step 0.
 */
package app.bluetooth.ui

data class BluetoothGuideUiState(
    val hasBluetoothPermission: Boolean = false,
    val hasOverlayPermission: Boolean = false,
    val hasBackgroundToastPermission: Boolean = false,
    val needShowGuide: Boolean = true,
    val step: Int = 0,
)
