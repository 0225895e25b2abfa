/*
 * Builds a simulated upload-success log line with the path and the file's MD5, which is computed
 * only when invoked.
 */
package app.debug

import app.widget10.Md5Utils
import java.io.File

class UploadSuccessLog(private val builder: File, private val dataString: String): Function0<Any?> {
    override fun invoke(): Any = "模拟上传成功path=$dataString->MD5Utils(${Md5Utils.md5OfFile(builder)})"
}
