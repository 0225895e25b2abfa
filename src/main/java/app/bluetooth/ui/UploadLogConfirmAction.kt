/*
 * Runs onConfirm, then shows a confirmation dialog. Its right button runs UploadSuccessAction, and
 * its left button does nothing.
 */
package app.bluetooth.ui

import android.content.Context
import app.util.DialogUtils

internal class UploadLogConfirmAction(
    private val onConfirm: () -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        onConfirm()
        DialogUtils.showDialog(context, title = "提示", message = "确定要上传日志吗？", onLeftClick = null, onRightClick = UploadSuccessAction)
    }
}
