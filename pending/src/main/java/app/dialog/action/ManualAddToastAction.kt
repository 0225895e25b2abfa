package app.dialog.action

import com.blankj.utilcode.util.ToastUtils

/**
 * Passes a fixed message to ToastUtils.d; used as the DialogUtils.requestPinWidget callback.
 */
object ManualAddToastAction : () -> Unit {
    override fun invoke() {
        ToastUtils.d("请手动添加")
    }
}
