/*
 * A click handler that only runs the dialog view's close callback.
 */
package app.velroza

import android.view.View
import io.belvinor.android.box.ui.photo.BluetoothHeadsetBgPermissionTipsDialogView

class BluetoothTipsCloseClickListener(private val view: BluetoothHeadsetBgPermissionTipsDialogView) : (View) -> Unit {

    override fun invoke(it: View) {
        view.ivCloseClickListener.invoke()
    }
}
