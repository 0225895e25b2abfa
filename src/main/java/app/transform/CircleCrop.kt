/*
 * Crops a bitmap to a square and draws it as a circle on a pooled ARGB_8888 bitmap for Glide. When
 * borderWidth is positive, the circle sits on a filled circle of borderColor, which shows as a
 * ring.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import kotlin.math.min

/**
 * 圆形裁剪变换，支持描边。
 * @property borderWidth 描边宽度（像素）。
 * @property borderColor 描边颜色。
 */
class CircleCrop(
    val borderWidth: Int = 1,
    @ColorInt val borderColor: Int = Color.WHITE
) : BaseBitmapTransformation() {
    override fun transform(pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {

        var shortSize = outWidth

        // The requested side is used only for a square, non-zero target. Otherwise the source's
        // shorter side is used, so a 400x250 source gives 250.
        if (outWidth != outHeight || outWidth == 0)
            shortSize = min(toTransform.width, toTransform.height)

        var sized = toTransform
        //大小不一致即裁剪
        if (sized.width != shortSize || sized.height != shortSize)
            sized = TransformationUtils.centerCrop(pool, toTransform, shortSize, shortSize)

        val r = pool.get(shortSize, shortSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(r)

        // Integer half of the side, used both as the centre and as the outer radius; an odd side
        // loses half a pixel.
        val radius = canvas.width / 2

        if (borderWidth > 0) {
            // 绘制描边
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = borderColor
            }
            canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), borderPaint)
        }

        // 在描边内侧绘制图片内容
        val contentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(sized, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // The radius shrinks by borderWidth so the border circle shows around the image. With
        // borderWidth 0 the image fills the whole circle.
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), (radius - borderWidth).toFloat(), contentPaint)

        return r
    }

    override fun getVersionKey(): String {
        return "${CircleCrop::class.java.name}$borderColor$borderWidth"
    }
}
