/*
 * Lays out the Bluetooth settings screen as a column: an optional title bar, then
 * BluetoothSettingsPage, whose callbacks are action objects that each hold the fragment.
 */
package app.bluetooth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.bluetooth.ui.BluetoothSettingsPage
import app.ui2.TitleBar

@Composable
public fun BluetoothSettingContent(fragment: BluetoothSettingFragment) {
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.Top) {
        // The title bar appears only when the fragment asks for it, and its back click toggles
        // Bluetooth instead of navigating back.
        if (fragment.needToolbar) {
            TitleBar("", backgroundColor = Color.Transparent, showBackButton = false, onBackClick = { fragment.toggleBluetooth() })
        }
        // Keying on Unit runs the paired-device load once when this enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            fragment.loadPairedDevicesCoroutine()
        }
        BluetoothSettingsPage(
            null,
            null,
            BoundedDevicesFunction(fragment),
            OpenWidgetAction(context, fragment),
            ShowPermissionDialogAction(fragment),
            LaunchLoadDevicesAction(fragment),
            StoragePermissionAction(fragment),
            CheckBluetoothPermissionRef(fragment),
            OverlayPermissionCheckFunction(fragment))
    }
}
