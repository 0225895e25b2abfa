/*
 * Click handler that checks the event form and only passes the text, date and repeat info to the
 * dialog's confirm callback when every required field is filled.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.databinding.EditEventBinding
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.EditEventDialogView
import kotlin.jvm.internal.Lambda

class EditEventSubmitAction(val binding: EditEventBinding,
                            val context: Context,
                            val dialogView: EditEventDialogView
) : Lambda<Unit>(1), Function1<View, Unit> {

    // Validates the input fields before passing them to the confirm callback
    override fun invoke(view: View) {
        // Each failed check shows one short toast and stops, so only the first missing field is
        // reported.
        if (binding.etInput.text.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.toast_event_length_error))
        } else if (binding.tvTargetDate.text.isEmpty()) {
            ToastUtils.showShort("\u8bf7\u9009\u62e9\u65e5\u671f")
        } else if (binding.tvMode.visibility == View.VISIBLE && binding.tvRepeatInfo.text.isEmpty()) {
            ToastUtils.showShort("\u8bf7\u9009\u62e9\u6a21\u5f0f")
        } else {
            dialogView.onConfirm?.invoke(
                binding.etInput.text.toString(),
                binding.tvTargetDate.text.toString(),
                binding.tvRepeatInfo.text.toString()
            )
        }
    }
}
