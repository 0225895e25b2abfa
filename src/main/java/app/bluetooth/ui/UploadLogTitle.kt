package app.bluetooth.ui

/**
 * Returns the fixed upload-log title that UploadSuccessAction passes to writeLog.
 */
internal object UploadLogTitle : () -> String {
    override fun invoke(): String {
        return "上传日志"
    }
}
