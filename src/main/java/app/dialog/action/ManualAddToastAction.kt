package app.dialog.action

import com.blankj.utilcode.util.ToastUtils

/**
 * Passes a fixed message to ToastUtils.showShort; used as the DialogUtils.requestPinWidget callback.
 */
object ManualAddToastAction : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort("请手动添加")
    }
}
