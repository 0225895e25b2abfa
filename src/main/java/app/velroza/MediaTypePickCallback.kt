/*
 * Item callback for the media-type sheet that opens a video-only or an audio-only picker,
 * depending on the tapped index, and then dismisses the sheet held in the shared reference.
 */
package app.velroza

import app.task.SheetDialog
import app.widget10.ImageEngines
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import kotlin.jvm.internal.Ref

class MediaTypePickCallback(
    val fragment: VelroZaSettingFragment,
    val dialog: Ref.ObjectRef<SheetDialog?>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Index 0 is the video entry, and every other index takes the audio branch.
        if (index == 0) {
            PictureSelector.create(fragment).openGallery(SelectMimeType.ofVideo())
                .setImageEngine(ImageEngines.GlideImageEngine)
                .forResult(SelectedMediaCallbackAlt(fragment))
        } else {
            PictureSelector.create(fragment).openGallery(SelectMimeType.ofAudio())
                .setImageEngine(ImageEngines.GlideImageEngine)
                .setRecordAudioInterceptListener(androidx.compose.ui.text.input.c(10))
                .forResult(SelectedMediaCallback(fragment))
        }
        // The sheet is read through the reference because it is stored there only after this
        // callback is built, and a null element is skipped.
        dialog.element?.dismiss()
    }
}
