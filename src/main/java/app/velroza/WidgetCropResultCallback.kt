/*
 * Picker result listener for the photo widget that crops the first picked image to a
 * screen-derived ratio as a PNG. It maps the result with WidgetCropMapper on the IO scheduler and
 * passes it, with the source path, to an ActionConsumer whose subscription the fragment keeps.
 */
package app.velroza

import io.reactivex.schedulers.Schedulers
import android.graphics.Bitmap
import actions.ActionConsumer
import app.crop.CropLauncher
import app.ui3.dipToPixels
import app.util.BundleUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File

class WidgetCropResultCallback(val f: PhotoWidgetSettingFragment) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    override fun onResult(computableList: ArrayList<LocalMedia>?) {
        val localMedia = computableList?.firstOrNull()
        // An empty selection gives an empty path, which still reaches the crop launcher and the
        // consumer.
        val realPath = localMedia?.realPath ?: ""
        val cropped = CropLauncher.crop(f.requireActivity(), File(realPath), object : (UCrop.Options) -> Unit {
            override fun invoke(options: UCrop.Options) {
                // The width is the screen width minus 40dp and 91dp, and the height is 159dp; for
                // example, a 1080px screen at density 3 gives (1080-120-273)/477, about 1.44:1.
                options.withAspectRatio(
                    (BundleUtils.screenWidth(f.rootContext) - 40.dipToPixels(f.requireActivity()) - 91.dipToPixels(f.rootContext)).toFloat() / 159.dipToPixels(
                        f.rootContext
                    ),
                    1f
                )
                options.setCompressionFormat(Bitmap.CompressFormat.PNG)
            }
        })
        // Map the crop result, subscribe on the scheduler and register the observer for disposal
        val mapped = cropped.map(WidgetCropMapper(0))
        val scheduler = Schedulers.io() ?: throw NullPointerException("scheduler is null")
        val source = mapped.subscribeOn(scheduler)
        val observer = source.subscribe(ActionConsumer(3, realPath, f))
        f.addDisposable(observer)
    }
}
