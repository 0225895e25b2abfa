package app.album

import android.view.View
import app.analytics.trackClick
import app.widget10.QiniuUploader
import app.util.bindProgressDialog

class PublishClickListener(private val fragment: AlbumPublishFragment) : (View) -> Unit {
  override fun invoke(it: View) {
    fragment.trackClick("publish_photo_click") {
      contentInfo = AlbumPublishContentInfo(fragment)
    }
    // Uploads the one album image behind a progress dialog. The subscription goes to the
    // fragment's disposables.
    val upload = QiniuUploader.uploadImages(arrayListOf(fragment.albumImagePath))
      .bindProgressDialog(fragment.rootContext)
      .map(UploadResultMapper(0))
    fragment.addDisposable(upload.subscribe(fragment::handleUploadImageSuccess))
  }
}
