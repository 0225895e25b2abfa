package app.alvadex

import android.view.View
import app.widget10.GlideImageEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType

internal class GifPickClickListener(private val fragment: AlvaDexSettingFragment) : (View) -> Unit {
    /**
     * Opens the gallery for all media with GIFs included. The query filter is isHasVideo on the
     * path, with null passed as an empty string.
     */
    override operator fun invoke(v: View) {
        PictureSelector.create(fragment)
            .openGallery(SelectMimeType.ofAll())
            .isGif(true)
            .setQueryFilterListener({ video: String? ->
                PictureMimeType.isHasVideo(
                    video
                        ?: ""
                )
            })
            .setImageEngine(GlideImageEngine.Holder)
            .forResult(GifPickResultListener(fragment))
    }
}
