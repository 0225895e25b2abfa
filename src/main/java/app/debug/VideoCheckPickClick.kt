/*
 * On click, opens the video-only gallery with Glide as the image engine; the pick goes to
 * UploadedCheckCallback, which reports whether that file is already recorded.
 */
package app.debug

import android.view.View
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.widget10.GlideImageEngine

class VideoCheckPickClick(private val fragment: DebugFragment) : (View) -> Unit {
  override fun invoke(it: View) {
    PictureSelector.create(fragment)
        .openGallery(SelectMimeType.ofVideo())
        .setImageEngine(GlideImageEngine.Holder.INSTANCE)
        .forResult(UploadedCheckCallback(fragment))
  }
}
