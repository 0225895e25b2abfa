/*
 * Interface for resolvers backed by a view; its SizeCalculator turns layout params, measured size
 * and optional padding into a Size2, or null.
 */
package sizing

import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.annotation.Px

interface ViewSource<T : View> : SizeResolver {
    fun getView(): T
    fun isPadded(): Boolean

    /** Computes the view's size from its layout params, falling back to its current size; null if not known yet. */
    object SizeCalculator {
        fun calculate(source: ViewSource<*>): Size2? {

            // Missing layout params are treated as MATCH_PARENT.
            val layoutWidth = source.getView().layoutParams?.width ?: LayoutParams.MATCH_PARENT
            val viewWidth = source.getView().width
            @Px val widthPadding = if (source.isPadded()) {
                source.getView().paddingLeft + source.getView().paddingRight
            } else 0
            // WRAP_CONTENT gives Undefined, and any other value is tried as pixels.
            val width: Dimension = when (layoutWidth) {
                LayoutParams.WRAP_CONTENT -> {
                    Dimension.Undefined
                }
                else -> {
                    // MATCH_PARENT is -1, so it lands here negative and falls back to the measured
                    // width; a layout width of 300 with 16 plus 16 padding gives Pixels(268).
                    val value = layoutWidth - widthPadding
                    if (value > 0) {
                        Dimension.Pixels(value)
                    } else {
                        val px = viewWidth - widthPadding
                        if (px > 0) {
                            Dimension.Pixels(px)
                        } else {
                            // Null means the measured width minus padding is not positive, so the
                            // view isn't laid out yet, and height is then never checked.
                            return null
                        }
                    }
                }
            }

            val layoutHeight = source.getView().layoutParams?.height ?: LayoutParams.MATCH_PARENT
            val viewHeight = source.getView().height
            @Px
            val heightPadding = if (source.isPadded()) {
                source.getView().paddingTop + source.getView().paddingBottom
            } else 0
            // Height follows the same rules as width.
            val height: Dimension = when (layoutHeight) {
                LayoutParams.WRAP_CONTENT -> {
                    Dimension.Undefined
                }
                else -> {
                    val value = layoutHeight - heightPadding
                    if (value > 0) {
                        Dimension.Pixels(value)
                    } else {
                        val px = viewHeight - heightPadding
                        if (px > 0) {
                            Dimension.Pixels(px)
                        } else {
                            return null
                        }
                    }
                }
            }

            return Size2(width, height)
        }
    }
}
