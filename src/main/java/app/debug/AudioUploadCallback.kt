/*
 * Uploads the first picked audio file when its path is non-empty, logging its size first. Files
 * over 3 MB get a short toast instead, and the upload subscription is registered with the fragment
 * through addDisposable.
 */
package app.debug

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.util.logLazy
import app.util.runOnContext
import app.widget10.QiniuUploader
import java.io.File
import java.util.ArrayList

class AudioUploadCallback(private val fragment: DebugFragment2) :
  OnResultCallbackListener<LocalMedia> {
  override fun onCancel() {}

  override fun onResult(result: ArrayList<LocalMedia>?) {
    val path = result?.firstOrNull()
        ?.realPath ?: ""
    if (path.isNotEmpty()) {
      { "btnUploadbtnUpload ${File(path).length()}" }.logLazy()
      // 3 * 1024 * 1024 is 3,145,728 bytes, so a file of exactly that size still uploads and one
      // of 3,145,729 bytes does not.
      if (File(path).length() <= 3 * 1024 * 1024) {
        val upload = QiniuUploader.uploadMedia(arrayListOf(path))
            .runOnContext(fragment.rootContext)
        fragment.addDisposable(
            upload.doOnNext { uploaded -> { "btnUpload $uploaded" }.logLazy() }.subscribe()
        )
      } else {
        com.blankj.utilcode.util.ToastUtils.showShort("语音文件过大，分享失败")
      }
    }
  }
}
