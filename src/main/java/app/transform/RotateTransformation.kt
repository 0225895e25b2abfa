/*
 * Rotates the bitmap by degrees, falls back to the source on failure, then centre-crops to the
 * requested size when the dimensions differ.
 */
package app.transform

import android.graphics.Bitmap
import app.util.BackgroundPickResult
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

class RotateTransformation(val degrees: Int): BaseBitmapTransformation() {

    override
    fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var b: Bitmap?
        try {
            // Any Exception or OutOfMemoryError from rotateBitmap leaves the unrotated source in
            // b; the out-of-memory path also requests a GC.
            b = BackgroundPickResult.rotateBitmap(toTransform, degrees)
        } catch (e: OutOfMemoryError) {
            System.gc()
            b = toTransform
        } catch (e: Exception) {
            b = toTransform
        }

        b?.let {
            if (it.width != outWidth || it.height != outHeight) {
                b = TransformationUtils.centerCrop(pool, it, outWidth, outHeight)
            }
        }
        // b is null only if rotateBitmap returned null, and then the source is returned uncropped.
        return b ?: toTransform
    }

    override fun getVersionKey(): String {
        return "${RotateTransformation::class.java.name}$degrees"
    }

}
