/*
 * Lets a plain no-argument callback start the paired-device load by launching it in the owner's
 * lifecycle scope.
 */
package app.bluetooth.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.bluetooth.headset.BluetoothHeadsetViewModel
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth
import kotlinx.coroutines.launch

class PairedDevicesLoaderLauncher(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: BluetoothHeadsetViewModel,
    private val deviceProvider: suspend () -> List<Bluetooth>
) : () -> Unit {
    override fun invoke() {
        // Every invocation launches a separate coroutine, so repeated calls run independent loads,
        // and each is cancelled when the lifecycle is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            PairedDevicesLoader(
                viewModel = viewModel,
                getBondedDevices = deviceProvider
            )
        }
    }
}
