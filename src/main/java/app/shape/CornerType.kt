package app.shape

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

/**
 * Which corners of a rectangle are rounded; DEFAULT rounds all four with the same radius.
 */
enum class CornerType {
    DEFAULT;

    fun createPath(rect: Rect, radius: Float): Path = Path().apply {
        addRoundRect(RectF(rect), radius, radius, Path.Direction.CW)
    }
}
