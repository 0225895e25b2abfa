package common

import android.app.Activity
import android.app.Dialog
import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.base.CustomDialogView

/** Closes the custom-duration dialog without saving. */
class CancelDialogAction(private val activity: Activity, private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}

/**
 * Takes the typed duration in whole hours and hands it to [onSave] with the dialog, then closes
 * the dialog. Input that is not a whole number keeps the dialog open and shows the hint again.
 */
class SaveDurationAction(
    private val activity: Activity,
    private val dialogView: CustomDialogView,
    private val dialog: Dialog,
    private val onSave: (Int, Dialog) -> Unit,
) : (String) -> Unit {
    override fun invoke(input: String) {
        val hour = input.trim().toIntOrNull()
        if (hour == null) {
            ToastUtils.showShort("请输入有效时长")
            return
        }
        onSave(hour, dialog)
        dialog.dismiss()
    }
}
