package app.widget6

import android.util.Size
import android.widget.RemoteViews
import androidx.annotation.IdRes
import kotlin.jvm.internal.Lambda

// Fits an area with a height of 0.47 times its width into the view and centers it with padding.
class RatioPaddingCalculator(@IdRes val viewId: Int) : Lambda<Size>(3), Function3<RemoteViews, Int, Int, Size> {
    val ratio = 940f / 2000

    /**
     * Too wide, so height is kept: 400x100 becomes 212x100 with 93 px left and right.
     */
    override fun invoke(views: RemoteViews, width: Int, height: Int): Size = if (width * ratio > height) {
        val targetWidth = height / ratio
        val padding = ((width - targetWidth) / 2f).toInt()
        views.setViewPadding(viewId, padding, 0, padding, 0)
        Size(targetWidth.toInt(), height)
    } else {
        // Otherwise width is kept: 200x200 becomes 200x94 with 53 px top and bottom.
        val targetHeight = width * ratio
        val padding = ((height - targetHeight) / 2f).toInt()
        views.setViewPadding(viewId, 0, padding, 0, padding)
        Size(width, targetHeight.toInt())
    }
}
