package app.widget10

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.Base64
import androidx.fragment.app.Fragment
import app.permission.PermissionState
import app.util.BundleUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia

/** The image engines handed to PictureSelector. */
object ImageEngines {
    val GlideImageEngine: ImageEngine get() = app.widget10.GlideImageEngine.Holder.INSTANCE
}

/** The local path of a picked file: the real path when PictureSelector knows it, else its path. */
private fun LocalMedia.pickedPath(): String = realPath?.takeIf { it.isNotEmpty() } ?: availablePath ?: path ?: ""

/** Reads the first picked image of a PictureSelector result and hands its path to [onPath]. */
class IntentCallback(private val onPath: (String) -> Unit) : (Intent) -> Unit {
    override fun invoke(data: Intent) {
        val first = PictureSelector.obtainSelectorList(data).firstOrNull() ?: return
        onPath(first.pickedPath())
    }
}

/** Reads every picked image of a PictureSelector result and hands their paths to [onPaths]. */
class ImagePickerResultHandler(private val onPaths: (List<String>) -> Unit) : (Intent) -> Unit {
    override fun invoke(data: Intent) {
        onPaths(PictureSelector.obtainSelectorList(data).map { it.pickedPath() })
    }
}

/** True when the permission result (a list of [PermissionState], or a single flag) grants everything. */
private fun isGranted(result: Any?): Boolean = when (result) {
    is Boolean -> result
    is PermissionState -> result.granted
    is List<*> -> result.isNotEmpty() && result.all { it is PermissionState && it.granted }
    else -> false
}

/** Opens the image gallery for [maxCount] images with [requestCode] from [fragment]. */
private fun openImageGallery(fragment: Fragment, maxCount: Int, requestCode: Int) {
    PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage())
        .setImageEngine(ImageEngines.GlideImageEngine)
        .setMaxSelectNum(maxCount)
        .forResult(requestCode)
}

/** Once storage permission is granted, opens the gallery for up to [maxCount] photos. */
class PermissionRequestCallback(private val fragment: Fragment, private val maxCount: Int, private val requestCode: Int) :
    io.reactivex.functions.Consumer<Any?> {
    override fun accept(result: Any?) {
        if (isGranted(result)) openImageGallery(fragment, maxCount, requestCode)
    }
}

/** Once storage permission is granted, opens the gallery for [maxCount] image(s). */
class PermissionResultCallback(private val fragment: Fragment, private val maxCount: Int, private val requestCode: Int) :
    io.reactivex.functions.Consumer<Any?> {
    override fun accept(result: Any?) {
        if (isGranted(result)) openImageGallery(fragment, maxCount, requestCode)
    }
}

/** Once storage permission is granted, opens the gallery for [maxCount] image(s). */
class StoragePermissionCallback(private val fragment: Fragment, private val maxCount: Int, private val requestCode: Int) :
    io.reactivex.functions.Consumer<Any?> {
    override fun accept(result: Any?) {
        if (isGranted(result)) openImageGallery(fragment, maxCount, requestCode)
    }
}

/** Finds the activity behind a context, unwrapping ContextWrappers. */
object ActivityUtils {
    inline fun <reified T : Activity> findActivity(context: Context?): T? {
        var current = context
        while (current != null) {
            if (current is T) return current
            current = (current as? ContextWrapper)?.baseContext ?: return null
        }
        return null
    }
}

/** Logs the data string of a debug activity result. */
object ActivityResultHandler {
    suspend fun handle(data: String) {
        BundleUtils.logDebug { "onActivityResult $data" }
    }
}

/** Dismisses [dialog]. */
class DialogDismissListener(private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}

/** Base64 (no line breaks) of raw bytes, e.g. a password sent to a car service. */
object EncodeUtils {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}

/** The log line of the gif cache folder (see [gifCacheSizeLog]). */
val GifCacheSizeLog: () -> String get() = gifCacheSizeLog

/** The log line of the picture cache folder (see [pictureCacheSizeLog]). */
val PictureCacheSizeLog: () -> String get() = pictureCacheSizeLog

/** Log label of a knock on the temple block. */
object ObroVelLabel : () -> String {
    override fun invoke(): String = "obroVelBlock knock"
}

/** Log label of the temple-block widget's play click. */
object TemplePlayLogMessage : () -> String {
    override fun invoke(): String = "obroVelBlock MUSIC_PLAY_CLICK"
}

/** Whether the app-market rating dialog was already shown in this process. */
object MarketDialogState {
    var shown: Boolean = false
}

/** "Rate now": opens this app's page in the app market; the guide flow then stops asking (it reads this flag). */
class MarketDialogPositiveListener(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        app.config2.AppSettings.marketDialogPositive.set(true)
        AppHelper.openMarket(activity)
    }
}

/** "Not now": logs the refusal; the dialog closes itself. */
class MarketDialogNegativeListener(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        BundleUtils.logDebug { "market dialog declined in ${activity.javaClass.simpleName}" }
    }
}
