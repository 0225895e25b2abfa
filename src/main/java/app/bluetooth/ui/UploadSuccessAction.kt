/*
 * Writes a log entry titled by UploadLogTitle, asks LogReporter to report, then shows a success
 * toast.
 */
package app.bluetooth.ui

import app.log.LogReporter
import app.util.BundleUtils
import com.blankj.utilcode.util.ToastUtils

internal object UploadSuccessAction : () -> Unit {
    override fun invoke() {
        BundleUtils.writeLog(null, UploadLogTitle, 3)
        LogReporter.instance.report()
        // The toast is shown as soon as report() returns.
        ToastUtils.showShort("上传成功")
    }
}
