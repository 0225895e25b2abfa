/*
 * Reads the default display's metrics afresh on every call and derives screen width, screen height
 * and a content height that subtracts the status bar when the system defines one.
 */
package app.shortcut

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.ui3.dimenToPixelSize

class ScreenMetrics(private val context: Context, type: Int) {
    fun getDisplayMetrics(): DisplayMetrics {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics
    }

    fun getScreenHeight(): Int {
        val outMetrics = getDisplayMetrics()
        return outMetrics.heightPixels
    }

    /**
     * Content 指布局区域的高度, 可能是全屏大小, 也可能是全屏大小减去状态栏高度.
     *
     * @return Content 高度
     */
    fun getContentHeight(): Int {
        var height = getScreenHeight()
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the status_bar_height dimension is absent, leaving the full
        // screen height.
        if (resourceId > 0) {
            height -= dimenToPixelSize(resourceId, context)
        }
        return height
    }

    fun getScreenWidth(): Int {
        val outMetrics = getDisplayMetrics()
        return outMetrics.widthPixels
    }
}
