/*
 * Immutable value holding a flag and a text, defaulting to false and empty.
 */
package app.bluetooth.ui

data class BluetoothTrailUiState(
    val isOnTrailing: Boolean = false,
    val trailingContent: String = ""
)
