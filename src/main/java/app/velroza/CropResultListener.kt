/*
 * Handles a picked image: it opens a square PNG crop of the first selected file, maps the crop
 * result through RequestFactory(1) on the IO scheduler, and hands it to
 * DispatchingConsumer(fragment, 7). The subscription is registered with the fragment through
 * addDisposable.
 */
package app.velroza

import io.reactivex.schedulers.Schedulers
import android.graphics.Bitmap
import app.album.RequestFactory
import app.crop.CropLauncher
import app.settings.DispatchingConsumer
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.yalantis.ucrop.UCrop
import java.io.File

internal class CropResultListener(private val fragment: VelroZaSettingFragment) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(arrayList: ArrayList<LocalMedia>?) {
        // A null or empty selection falls back to an empty path rather than throwing before the
        // crop starts.
        val realPath = arrayList?.let { it.firstOrNull() }?.realPath.orEmpty()
        val cropSingle = CropLauncher.start(
            fragment.requireActivity(),
            File(realPath),
            CropOptionsConfig
        )
        val mapped = cropSingle.map(RequestFactory(1))
        val scheduler = Schedulers.io() ?: throw NullPointerException("scheduler is null")
        val scheduled = mapped.subscribeOn(scheduler)
        val disposable = scheduled.subscribe(DispatchingConsumer(fragment, 7))
        // Registering the disposable ties the subscription to the fragment instead of leaving it
        // unowned.
        fragment.addDisposable(disposable)
    }

    override fun onCancel() {
    }

    /**
     * Crop options: a 1:1 aspect ratio and PNG output.
     */
    object CropOptionsConfig : (UCrop.Options) -> Unit {
        override fun invoke(options: UCrop.Options) {
            options.withAspectRatio(1f, 1f)
            options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        }
    }
}
