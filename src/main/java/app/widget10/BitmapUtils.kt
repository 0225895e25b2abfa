/*
 * Renders a View into an off-screen Bitmap at a forced size. It also decodes an image file with a
 * power-of-two sample size, so that its pixel bytes stay under a bound derived from the screen
 * size.
 */
package app.widget10

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Size
import android.view.View
import com.box.picai.R
import app.core.AppHolder
import com.blankj.utilcode.util.ScreenUtils

object BitmapUtils {
    fun captureViewSize(
        view: View, imageSize: Size
    ): Bitmap {
        // Always uses ARGB_8888, which takes four bytes per pixel.
        return captureViewBitmap(
            view, width = imageSize.width, height = imageSize.height, use4444 = false
        )
    }


    fun captureViewBitmap(
        view: View, width: Int, height: Int, use4444: Boolean
    ): Bitmap {
        // EXACTLY specs force the measured size to width x height whatever the view's layout
        // params say. Laying out at the origin then makes view.width and view.height equal that
        // size, and those set the bitmap's dimensions.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bmp =
            Bitmap.createBitmap(
                view.width, view.height,
                if (use4444) Bitmap.Config.ARGB_4444 else Bitmap.Config.ARGB_8888
            )
        val c = Canvas(bmp)
        view.draw(c)
        return bmp
    }


    fun decodeScaledBitmap(
        path: String, sampleFactor: Float
    ): Bitmap {
        return try {
            BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                // With inJustDecodeBounds set, this call only fills outWidth and outHeight and
                // allocates no pixels.
                BitmapFactory.decodeFile(path, this)
                inJustDecodeBounds = false

                // For a 1080x2400 screen and a sampleFactor of 0.5, this is 540 * 1200 * 6 =
                // 3,888,000.
                val maxSize =
                    ((ScreenUtils.getScreenWidth() * sampleFactor)
                        .toInt() * (ScreenUtils.getScreenHeight() * sampleFactor)
                        .toInt() * 6)

                var inSampleSize = 1
                // A fresh Options still holds its default ARGB_8888 at this point, so this gives
                // 4. The config is assigned only after the loop.
                val bytesPerPixel = when (inPreferredConfig) {
                    Bitmap.Config.ARGB_8888 -> 4;Bitmap.Config.RGB_565 -> 2;Bitmap.Config.ARGB_4444 -> 2;Bitmap.Config.ALPHA_8 -> 1;else -> 4
                }

                var rawSize = outWidth * outHeight * bytesPerPixel

                if (rawSize > maxSize) {
                    // inSampleSize doubles until rawSize / (inSampleSize * inSampleSize) falls
                    // below maxSize. For example, 4000x3000 at 4 bytes is 48,000,000, which with
                    // the limit above stops at 4 (3,000,000).
                    while (rawSize / (inSampleSize * inSampleSize) >= maxSize) {
                        inSampleSize *= 2
                    }
                }
                this.inSampleSize = inSampleSize
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }.let {
                BitmapFactory.decodeFile(path, it)
            }
        } catch (e: Throwable) {
            // Reached on any Throwable, including an OutOfMemoryError from the decode. The bundled
            // ic_main_box drawable is returned in place of the file.
            AppHolder.context.resources.run {
                BitmapFactory.decodeResource(this, R.drawable.ic_main_box)
            }
        }

    }

}
