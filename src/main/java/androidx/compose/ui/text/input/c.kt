package androidx.compose.ui.text.input

import androidx.fragment.app.Fragment
import app.imageloader.ImageRequestListener
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnQueryFilterListener
import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener
import io.reactivex.functions.BiFunction

/**
 * The project's own merged lambda class that the decompiler filed under this package (see
 * ARTEFACTS.md); [kind] picks which callback it stands for:
 *  - 2: the default image-request listener (ImageRequestListener.Defaults), reacting to nothing;
 *  - 7: the GIF-list picker's query filter: drops every item that is not a GIF (PictureSelector
 *    leaves out an item when onFilter returns true);
 *  - 10: the audio picker's record interceptor: recording from the picker is swallowed;
 *  - 11: the zip function pairing its two inputs.
 */
class c(private val kind: Int) :
    OnQueryFilterListener,
    OnRecordAudioInterceptListener,
    BiFunction<Any, Any, Pair<Any, Any>>,
    ImageRequestListener {

    override fun onFilter(media: LocalMedia): Boolean = when (kind) {
        7 -> !PictureMimeType.isHasGif(media.mimeType)
        else -> false
    }

    override fun onRecordAudio(fragment: Fragment, requestCode: Int) {
        // kind 10: the picker's record button does nothing.
    }

    override fun apply(first: Any, second: Any): Pair<Any, Any> = Pair(first, second)
}
