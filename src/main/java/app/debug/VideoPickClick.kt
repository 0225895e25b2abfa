/*
 * On click, opens the video-only gallery with Glide as the image engine and hands the pick to
 * AudioSelectCallback2 for its mp3 cache processing.
 */
package app.debug

import android.view.View
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.widget10.GlideImageEngine

class VideoPickClick(private val fragment: DebugFragment) : (View) -> Unit {
  override fun invoke(it: View) {
    PictureSelector.create(fragment)
        .openGallery(SelectMimeType.ofVideo())
        .setImageEngine(GlideImageEngine.Holder.INSTANCE)
        .forResult(AudioSelectCallback2(fragment))
  }
}
