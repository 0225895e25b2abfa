/*
 * Composes the Bluetooth window editor and finishes the owning activity when the editor's callback
 * fires.
 */
package io.belvinor.android.box.ui.bluetooth

import androidx.compose.runtime.Composable
import app.bluetooth.ui.BluetoothWindowEditor

class UploadScreenContent(private val activity: BluetoothUploadActivity) {
    @Composable
    operator fun invoke() {
        BluetoothWindowEditor {
            activity.finish()
        }
    }
}
