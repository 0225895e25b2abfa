/*
 * Centre-crops to the target size, then draws the image through a rounded path built by cornerType
 * on a pooled ARGB_8888 bitmap. When borderWidth is positive, the image is drawn over a
 * same-shaped fill of borderColor.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import androidx.annotation.ColorInt
import app.format.FloatFormat
import app.shape.CornerType
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

class RoundedCorners(
    val radius:Float = 0f,
    val cornerType: CornerType = CornerType.DEFAULT,
    val borderWidth: Int = 0,
    @ColorInt val borderColor:Int = Color.WHITE
): BaseBitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        var source = toTransform
        // Cropping to exactly the output size lets the clamped shader map source pixels one to one
        // onto the canvas.
        if (source.width != outWidth || source.height != outHeight)
            source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)

        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val width = canvas.width
        val height = canvas.height

        if (borderWidth > 0) {
            // 绘制边框
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = borderColor
            }
            val borderRect = Rect(0, 0, width, height)
            // This full-canvas path is filled with borderColor. The inset content path drawn
            // afterwards covers all of it except a band borderWidth wide.
            val borderPath = cornerType.createPath(borderRect, radius)
            canvas.drawPath(borderPath, borderPaint)
        }

        // 绘制图片
        val contentPaint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // The rect is inset by borderWidth on each side, so 200x100 with width 4 gives
        // Rect(4,4,196,96). The same radius is passed again, so the inner corners are not reduced.
        val contentRect = Rect(borderWidth, borderWidth, width - borderWidth, height - borderWidth)
        val contentPath = cornerType.createPath(contentRect, radius)
        canvas.drawPath(contentPath, contentPaint)

        return result
    }

    /**
     * Every constructor property goes into the key, so changing any one of them changes the cache
     * key.
     */
    override fun getVersionKey(): String = "${RoundedCorners::class.java.name}${FloatFormat.format(radius)}$cornerType$borderWidth$borderColor"

}
