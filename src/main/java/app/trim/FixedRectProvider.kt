/*
 * Scale strategy that returns a new rectangle from the same four stored edges, whatever sizes it
 * is given.
 */
package app.trim

import android.graphics.RectF
import android.util.Size
import app.transcode.ScaleStrategy

class FixedRectProvider(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) : ScaleStrategy {
    override fun scale(src: Size, dst: Size): RectF {
        return RectF(left, top, right, bottom)
    }
}
