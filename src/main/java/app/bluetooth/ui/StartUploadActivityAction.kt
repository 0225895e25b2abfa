/*
 * Opens BluetoothUploadActivity for the headset picked in BluetoothSettingUiState. The device
 * address is passed under the key bl_hs_address. AppUtils.addNewTaskFlag decides on the task flag
 * for the given context.
 */
package app.bluetooth.ui

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.widget10.AppUtils
import io.belvinor.android.box.ui.bluetooth.BluetoothUploadActivity

internal class StartUploadActivityAction(
    private val context: Context,
    private val state: BluetoothSettingUiState,
) : () -> Unit {
    override fun invoke() {
        // With no selected device, the address is null, and bundleOf still stores the key with a
        // null value.
        val address = state.selectedDevice?.address
        val extras = bundleOf("bl_hs_address" to address)

        // The intent is built and launched on each invoke, so repeated taps start the activity
        // each time.
        context.startActivity(Intent(context, BluetoothUploadActivity::class.java).apply {
            AppUtils.addNewTaskFlag(context, this)
            extras?.let { putExtras(it) }
        })
    }
}

/** Publishing the selected headset's pop-up opens the square editor (BluetoothUploadActivity). */
fun publishWindow(context: Context, state: BluetoothSettingUiState) {
    // Creates a one-off action and runs it at once.
    StartUploadActivityAction(context, state).invoke()
}
