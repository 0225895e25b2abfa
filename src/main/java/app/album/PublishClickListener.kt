package app.album

import android.view.View
import app.analytics.trackClick
import app.settings.DispatchingConsumer
import app.widget10.QiniuUploader
import app.util.bindProgressDialog
import io.reactivex.Observable

class PublishClickListener(private val fragment: AlbumPublishFragment) : (View) -> Unit {
  override fun invoke(it: View) {
    fragment.trackClick("publish_photo_click") {
      contentInfoBuilder = AlbumPublishContentInfo(fragment)
    }
    // Uploads the one album image behind a progress dialog, then publishes the uploaded photo
    // (RequestFactory kind 0: POST /v1/sharedAlbums/publish). Success goes to DispatchingConsumer
    // kind 5 (toast, EmptyEvent, close). The subscription goes to the fragment's disposables.
    val upload = QiniuUploader.uploadImages(arrayListOf(fragment.albumImagePath))
      .bindProgressDialog(fragment.rootContext)
      .flatMap { results -> RequestFactory(0).apply(results) as Observable<*> }
    fragment.addDisposable(upload.subscribe(DispatchingConsumer(fragment, 5)))
  }
}
