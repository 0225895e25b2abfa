/*
 * Glide transformation that draws the source bitmap at the top-left of a pooled ARGB_8888 bitmap
 * of the target size. It then paints a vertical linear gradient band over it, with the colors
 * spread evenly across the band.
 */
package app.widget11

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import app.transform.BaseBitmapTransformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * 渐变着色
 * @param offset Float? 偏移量
 * @param colors List<Int> 渐变的颜色
 * @param fromBottom Boolean 是否从底部开始渐变
 */
class GradientBitmapTransform(
    val offset: Float? = null,
    val colors: List<Int>,
    val fromBottom: Boolean = true,
) : BaseBitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cachedBitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(cachedBitmap)
        canvas.drawBitmap(toTransform, 0f, 0f, null)

        val paint = Paint()
        // Example: fromBottom with offset 40 and height 200 gives a band from 160 to 200. With no
        // offset the band covers the full height. A top-anchored band runs from 0 to offset and
        // has zero height when offset is null.
        val rect = RectF(
            0f, if (offset == null || !fromBottom) 0f else outHeight - offset,
            outWidth.toFloat(), if (fromBottom) outHeight.toFloat() else (offset ?: 0f)
        )

        paint.shader = LinearGradient(
            0f,
            rect.top,
            0f,
            rect.bottom,
            colors.toIntArray(),
            null,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(rect, paint)

        return cachedBitmap
    }

    override fun getVersionKey(): String {
        return GradientBitmapTransform::class.java.name + colors
    }
}
