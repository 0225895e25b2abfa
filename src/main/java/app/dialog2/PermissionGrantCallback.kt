package app.dialog2

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import app.core.AppHolder
import app.permission.PermissionState
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The result of the storage permissions [requestPermissionThen] asks for. With every permission
 * granted the image is saved to the album: [extra] is base64 image data when [needShowDialog] is
 * true (the save-image dialog and a data URL pass it so), else the address of an image, loaded
 * first. A refused permission saves nothing and says so.
 */
class PermissionGrantCallback(
    private val extra: String,
    private val needShowDialog: Boolean
) : Consumer<List<PermissionState>> {

    override fun accept(states: List<PermissionState>) {
        if (!states.all { it.granted }) {
            ToastUtils.showShort("需要存储权限才能保存图片")
            return
        }
        Observable.fromCallable { loadBitmap() }
            .subscribeOn(Schedulers.io())
            .map { bitmap -> saveToAlbum(bitmap) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saved ->
                ToastUtils.showShort(if (saved) "图片已保存到相册" else "图片保存失败")
            }, {
                ToastUtils.showShort("图片保存失败")
            })
    }

    /**
     * Adds [bitmap] to the album as a PNG. From Android 10 the album is the media store, which takes
     * only a concrete image type; blankj's save2Album gives the wildcard image type, so the entry is made here.
     */
    private fun saveToAlbum(bitmap: Bitmap): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) != null
        val resolver = AppHolder.context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/${AppHolder.context.packageName}")
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
    }

    private fun loadBitmap(): Bitmap {
        return if (needShowDialog) {
            val bytes = Base64.decode(extra, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw IllegalArgumentException("not an image")
        } else {
            Glide.with(AppHolder.context).asBitmap().load(extra).submit().get()
        }
    }
}
