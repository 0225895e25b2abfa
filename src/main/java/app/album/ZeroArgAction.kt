/*
 * Wraps an UploadFileAction as a plain () -> Unit and forwards each call.
 */
package app.album

class ZeroArgAction(uploadFileAction: UploadFileAction) : () -> Unit {
  private val action: () -> Unit = uploadFileAction

  override fun invoke() {
    action.invoke()
  }
}
