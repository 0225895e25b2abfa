package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.photo.BluetoothHeadsetBgPermissionTipsDialogView

/**
 * SheetParams creator for bluetooth headset background permission tips dialog
 */
class BluetoothHeadsetTipsDialogCreator(
    private val bluetoothHeadsetView: BluetoothHeadsetBgPermissionTipsDialogView
) : (SheetDialog.SheetParams) -> Unit {
    /**
     * Only the content view is set, so cancelable keeps whatever value the params already had.
     */
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = bluetoothHeadsetView
    }
}
