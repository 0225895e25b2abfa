/*
 * Takes the first picked file's real path, or an empty string, asks WidgetDatabase whether
 * findPath returns a record for that file, and shows the answer in a toast.
 */
package app.debug

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.room.util.WidgetDatabase
import java.io.File
import java.util.ArrayList

class UploadedCheckCallback(private val fragment: DebugFragment) :
  OnResultCallbackListener<LocalMedia> {
  override fun onCancel() {}

  override fun onResult(result: ArrayList<LocalMedia>?) {
    val p = (result?.firstOrNull()
        ?.realPath ?: "")
    // The toast text ends in "=true" when findPath returns non-null, otherwise in "=false".
    com.blankj.utilcode.util.ToastUtils.showShort(
        "该文件已上传=" + (WidgetDatabase.getInstance(fragment.requireContext()).findPath(java.io.File(p)) != null)
    )
  }
}
