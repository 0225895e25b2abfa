/*
 * Handles the choice from the media option list: it launches the matching gallery picker, then
 * closes the list dialog.
 */
package app.velroza

import app.task.SheetDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.widget10.ImageEngines

class MediaTypeChoiceCallback(val fragment: PhotoSettingFragment, val selection: kotlin.jvm.internal.Ref.ObjectRef<SheetDialog>) :
    Function1<Int, Unit> {
    override fun invoke(it: Int) {
        // Index 0 matches the first list entry, the video option; every other index opens the
        // audio picker.
        if (it == 0) {
            PictureSelector.create(fragment).openGallery(SelectMimeType.ofVideo())
                .setImageEngine(ImageEngines.GlideImageEngine).forResult(
                    GalleryResultCallback(
                        fragment
                    )
                )
        } else {
            // Audio picking also sets a record-audio intercept listener, and its result goes to
            // PhotoPickCallback instead of GalleryResultCallback.
            PictureSelector.create(fragment).openGallery(SelectMimeType.ofAudio())
                .setImageEngine(ImageEngines.GlideImageEngine).setRecordAudioInterceptListener(
                    androidx.compose.ui.text.input.c(10)
                ).forResult(PhotoPickCallback(fragment))
        }
        // The picker is launched before dismissing; the safe call skips dismissal when no dialog
        // reference was stored.
        selection.element?.dismiss()
    }
}
