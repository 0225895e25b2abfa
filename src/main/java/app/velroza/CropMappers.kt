package app.velroza

import android.net.Uri
import app.util.BundleUtils
import app.widget10.BitmapUtils
import app.widget10.ImageUtils
import app.widget10.MediaStorageUtils
import io.reactivex.functions.Function

/**
 * Keeps a cropped image: decodes the crop output (scaled to the screen) and saves it as a PNG in
 * the persistent picture folder, giving the new file's path ("" when saving fails).
 */
private fun persistCroppedImage(uri: Uri): String =
    ImageUtils.saveBitmap(
        BitmapUtils.decodeScaledBitmap(uri.path.toString(), 1f),
        BundleUtils.resolveFile(MediaStorageUtils.persistencePicDir(), "PIC_" + System.currentTimeMillis() + ".png"),
        100
    )

/** The square photo crop of [PhotoSettingFragment], kept as a file path. */
class SquareCropMapper(val kind: Int) : Function<Uri, String> {
    override fun apply(uri: Uri): String = persistCroppedImage(uri)
}

/** The widget-shaped photo crop of [PhotoWidgetSettingFragment], kept as a file path. */
class WidgetCropMapper(val kind: Int) : Function<Uri, String> {
    override fun apply(uri: Uri): String = persistCroppedImage(uri)
}
