/*
 * On click, uploads logs with UploadLogTitle, triggers LogReporter's report, then shows a toast
 * saying the upload succeeded.
 */
package app.debug

import android.view.View
import app.log.LogReporter
import app.util.uploadLog
import com.blankj.utilcode.util.ToastUtils

object UploadSuccessClick : (View) -> Unit {
    override fun invoke(it: View) {
        uploadLog(title = UploadLogTitle)
        LogReporter.instance.report()
        ToastUtils.showShort("上传成功")
    }
}
