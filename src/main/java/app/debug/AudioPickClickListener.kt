/*
 * Opens the device media picker filtered to audio when a view is clicked, loading thumbnails with
 * the Glide engine and passing the shared path holder to an AudioSelectCallback.
 */
package app.debug

import android.view.View
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.widget10.GlideImageEngine
import kotlin.jvm.internal.Ref

internal class AudioPickClickListener(
    private val fragment: DebugFragment2,
    private val pathRef: Ref.ObjectRef<String>
) : (View) -> Unit {
    override fun invoke(view: View) {
        PictureSelector.create(fragment).openGallery(SelectMimeType.ofAudio()).setImageEngine(GlideImageEngine.Holder.INSTANCE).forResult(AudioSelectCallback(fragment, pathRef))
    }
}
