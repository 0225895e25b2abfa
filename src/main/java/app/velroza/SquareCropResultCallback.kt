/*
 * Picker result listener that crops the first chosen image to a square PNG. It maps the crop
 * result with SquareCropMapper on the IO scheduler, passes it to a TaskConsumer, and registers
 * that subscription with the fragment.
 */
package app.velroza

import io.reactivex.schedulers.Schedulers
import android.graphics.Bitmap
import app.crop.CropLauncher
import app.network2.TaskConsumer
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File

class SquareCropResultCallback(
    val fragment: PhotoSettingFragment
) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    override fun onResult(computableList: ArrayList<LocalMedia>?) {
        val media = computableList?.firstOrNull()
        // When nothing is picked the path is empty, and that empty File is still passed to the
        // crop launcher.
        val path = media?.realPath ?: ""
        val cropped = CropLauncher.crop(fragment.requireActivity(), File(path), SquareCropOptions)
        // Map the crop result, subscribe on the scheduler and register the observer for disposal
        val mapped = cropped.map(SquareCropMapper(0))
        val scheduler = Schedulers.io() ?: throw NullPointerException("scheduler is null")
        val source = mapped.subscribeOn(scheduler)
        val observer = source.subscribe(TaskConsumer(fragment, 4))
        // The subscription is handed to the fragment so it can be disposed along with the
        // fragment's other subscriptions.
        fragment.addDisposable(observer)
    }

    /**
     * Crop options for a 1:1 aspect ratio with PNG compression.
     */
    object SquareCropOptions : (UCrop.Options) -> Unit {
        override fun invoke(options: UCrop.Options) {
            options.withAspectRatio(1f, 1f)
            options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        }

    }
}
