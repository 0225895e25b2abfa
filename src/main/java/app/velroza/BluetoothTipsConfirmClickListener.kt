/*
 * A click handler that stores the do-not-show flag as true and then runs the dialog view's close
 * callback.
 */
package app.velroza

import android.view.View
import app.widget10.SettingsStore
import io.belvinor.android.box.ui.photo.BluetoothHeadsetBgPermissionTipsDialogView

class BluetoothTipsConfirmClickListener(private val view: BluetoothHeadsetBgPermissionTipsDialogView) : (View) -> Unit {

    override fun invoke(it: View) {
        // 不再显示
        SettingsStore["key_bluetooth_headset_bg_permission_tips_do_not_shown"] = true

        // The flag is written before closing, so it is already stored when the close callback
        // runs.
        view.ivCloseClickListener.invoke()
    }
}
