/*
 * Clears the headset media selection by writing a state copy with empty video, image and audio
 * paths and the window type "window_type_gif". It then stores those fields in the selected
 * device's animation record and finally calls hideTip. The database lookup and update are called
 * directly on the invoking thread.
 */
package app.bluetooth.ui

import app.bluetooth.headset.BluetoothHeadsetViewModel
import app.core.AppHolder
import app.room.util.WidgetDatabase

internal class ResetDeviceStateAction(
    val vm: BluetoothHeadsetViewModel
) : Function0<Unit> {
    override fun invoke() {
        vm.headsetUiStateFlow.value = vm.headsetUiState.value.copy(
            videoPath = "",
            windowType = "window_type_gif",
            imagePath = "",
            audioPath = ""
        )
        // The record is written only when a device is selected and a record exists for its
        // address. In every case the state is still reset and hideTip is still called.
        val device = vm.headsetUiState.value.selectedDevice
        if (device != null) {
            val ctx = AppHolder.context
            val db = WidgetDatabase.getInstance(ctx).database
            val record = db.bluetoothAnimationDao().findByAddress(device.address)
            if (record != null) {
                db.bluetoothAnimationDao().update(
                    record.copy(
                        videoPath = vm.headsetUiState.value.videoPath,
                        windowType = vm.headsetUiState.value.windowType,
                        imagePath = vm.headsetUiState.value.imagePath,
                        audioPath = vm.headsetUiState.value.audioPath
                    )
                )
            }
        }
        vm.hideTip()
    }
}
