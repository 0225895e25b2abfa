/*
 * Shows a thank-you toast, closes the dialog, then runs onDone.
 */
package app.bluetooth.ui

import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils

internal class SubmissionThanksAction(
    private val dialog: AlertDialog,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort("感谢您的投稿，请耐心等待审核通过！")
        dialog.dismiss()

        // onDone runs last, after the dialog is dismissed.
        onDone()
    }
}
