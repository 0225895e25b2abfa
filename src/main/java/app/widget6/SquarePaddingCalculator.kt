/*
 * Fits a square into the view by padding its longer axis equally on both sides and returns the
 * square's size.
 */
package app.widget6

import android.util.Size
import android.widget.RemoteViews
import androidx.annotation.IdRes
import kotlin.jvm.internal.Lambda

class SquarePaddingCalculator(@IdRes val viewId: Int) : Lambda<Size>(3), Function3<RemoteViews, Int, Int, Size> {
    override fun invoke(views: RemoteViews, width: Int, height: Int): Size = if (width >= height) {
        // For example, 300x200 gives padding 50 per side and size 200x200; an odd difference such
        // as 301x200 leaves one pixel over.
        val padding = (width - height) / 2
        views.setViewPadding(viewId, padding, 0, padding, 0)
        Size(height, height)
    } else {
        val padding = (height - width) / 2
        views.setViewPadding(viewId, 0, padding, 0, padding)
        Size(width, width)
    }
}
