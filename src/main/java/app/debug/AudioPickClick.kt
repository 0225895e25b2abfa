/*
 * Opens the PictureSelector gallery limited to audio, with Glide as the image engine, and passes
 * the chosen file to AudioUploadCallback, which uploads it if small enough.
 */
package app.debug

import android.view.View
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.widget10.GlideImageEngine

class AudioPickClick(private val fragment: DebugFragment2) : (View) -> Unit {
  override fun invoke(it: View) {
    PictureSelector.create(fragment)
        .openGallery(SelectMimeType.ofAudio())
        .setImageEngine(GlideImageEngine.Holder.INSTANCE)
        .forResult(AudioUploadCallback(fragment))
  }
}
