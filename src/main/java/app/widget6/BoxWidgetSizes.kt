/*
 * Creates RatioSizeHolder render callbacks that pad a view to a fixed ratio or a square.
 */
package app.widget6

import androidx.annotation.IdRes
import com.box.picai.R

object BoxWidgetSizes {

    fun createRatioSizeProvider() = RatioSizeHolder(RatioPaddingCalculator(R.id.root))

    fun createSquareSizeProvider(@IdRes viewId: Int) = RatioSizeHolder(SquarePaddingCalculator(viewId))
}
