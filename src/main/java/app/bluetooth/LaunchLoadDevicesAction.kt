/*
 * Starts the bonded-device load in the fragment's lifecycleScope, so the load is cancelled when
 * that lifecycle is destroyed.
 */
package app.bluetooth

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LaunchLoadDevicesAction(val fragment: BluetoothSettingFragment) : () -> Unit {
    override operator fun invoke() {
        this.fragment.lifecycleScope.launch {
            loadDevicesCoroutine(fragment)
        }
    }
}
