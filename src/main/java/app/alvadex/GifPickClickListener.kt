package app.alvadex

import android.view.View
import app.widget10.ImageEngines
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType

internal class GifPickClickListener(private val fragment: AlvaDexSettingFragment) : (View) -> Unit {
    /**
     * Opens the gallery for all media with GIFs included. The query filter is isHasVideo on the
     * media's MIME type, with null passed as an empty string.
     */
    override operator fun invoke(v: View) {
        PictureSelector.create(fragment)
            .openGallery(SelectMimeType.ofAll())
            .isGif(true)
            .setQueryFilterListener { media: LocalMedia ->
                PictureMimeType.isHasVideo(
                    media.mimeType
                        ?: ""
                )
            }
            .setImageEngine(ImageEngines.GlideImageEngine)
            .forResult(GifPickResultListener(fragment))
    }
}
