/*
 * Runs a callback only once overlay drawing is allowed; without permission, the callback goes to
 * the fragment's overlayPermissionLauncher instead.
 */
package app.bluetooth

import android.provider.Settings

class OverlayPermissionCheckFunction(
    private val fragment: BluetoothSettingFragment
) : (() -> Unit) -> Unit {
    override fun invoke(onAllowed: () -> Unit) {
        val ctx = fragment.requireContext()
        if (!Settings.canDrawOverlays(ctx)) {
            fragment.overlayPermissionLauncher.launch(onAllowed)
        } else {
            onAllowed.invoke()
        }
    }
}
