/*
 * Supplies the same fixed title string each time it is invoked.
 */
package app.debug

object UploadLogTitle :
  () -> String {
  override fun invoke() = "上传日志"
}
