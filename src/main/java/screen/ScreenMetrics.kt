package screen

import com.blankj.utilcode.util.ScreenUtils

/**
 * Screen size in pixels of the default display.
 */
object ScreenMetrics {
    @JvmStatic
    fun screenHeight(): Int = ScreenUtils.getScreenHeight()

    @JvmStatic
    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()
}
