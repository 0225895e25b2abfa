/*
 * Image helpers. isTransparent decodes a file and reports whether any pixel is not fully opaque,
 * checking only PNG or WebP types. saveBitmap writes a bitmap as PNG and returns the file's path,
 * or an empty string when writing fails.
 */
package app.widget10

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.util.logD
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * Suspends only to collect the flow, and the pixel scan runs in the calling coroutine's
     * context.
     */
    suspend fun isTransparent(path: String): Boolean {
        val start = System.currentTimeMillis()
        logD { "开始遍历图片像素" }
        // 创建一个Flow
        val isTransparent = flow<Boolean> {
            val options = BitmapFactory.Options().apply {
                // 设置只解码图片的边界，不加载图片内容
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, this call fills outMimeType without allocating pixels,
            // so other image types are rejected cheaply.
            BitmapFactory.decodeFile(path, options);

            // 获取图片的MIME类型
            val mimeType = options.outMimeType
            logD { "图片类型 $mimeType" }
            // 检查MIME类型是否支持透明度
            val supportsTransparency =
                mimeType != null && (mimeType.lowercase().contains("png", false) || mimeType.lowercase().contains("webp", false));
            if (supportsTransparency) {
                // 设置解码选项以加载图片并获取透明度信息
                options.inJustDecodeBounds = false;

                val mBitmap = BitmapFactory.decodeFile(path, options)
                // 获取图片的宽度和高度
                val width = mBitmap.width
                val height = mBitmap.height;

                // 遍历所有像素
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        // 获取像素的ARGB值
                        val pixel = mBitmap.getPixel(x, y)
                        // 获取当前像素的透明度值
                        val alpha = Color.alpha(pixel);
                        // 如果存在部分透明的像素，返回true
                        if (alpha != 255) {
                            // first() takes this value and cancels the flow, so the scan stops at
                            // the first pixel whose alpha is below 255.
                            emit(true)
                        }
                    }
                    logD { "遍历$x" }
                }
            }
            // Reached only when no pixel was found below full opacity, or when the type was not
            // PNG or WebP.
            emit(false)
        }.first()
        if (isTransparent) {
            logD { "这是一张透明图片" }
        } else {
            logD { "这不是一张透明图片" }
        }
        logD { "结束，耗时:${System.currentTimeMillis() - start}" }
        return isTransparent
    }

    @JvmStatic
    fun saveBitmap(
        bitmap: Bitmap,
        file: File,
        compressQuality: Int,
    ): String {
        return try {
            FileOutputStream(file).buffered().use {
                // Output is always PNG, and use closes the stream even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, compressQuality, it)
                it.flush()
            }
            file.path
        } catch (ex: IOException) {
            ex.printStackTrace()
            ""
        }
    }
}
