/*
 * Adjusts system UI visibility flags, window flags and statusBarColor so the status bar is hidden,
 * transparent, coloured or light. Each method reads the decor view's current flags and then ORs in
 * or masks out bits, so earlier settings survive later calls. setImmersive builds on
 * setTransparentStatusBar and adds fullscreen and optional navigation hiding.
 */
package app.window

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusBarUtil {
    /**
     * 设置沉浸式全屏：隐藏状态栏，状态栏透明且内容延伸至状态栏
     * @param activity Activity实例
     * @param isLight 为 true 时同时隐藏导航栏并启用粘性沉浸模式
     */
    @JvmStatic
    fun setImmersive(activity: Activity, isLight: Boolean) {
        // 1. 启用全屏模式，适配API 28+刘海/挖孔屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Short-edges mode lets content extend into the display cutout on API 28 and above;
            // older devices skip this step.
            activity.window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN

        // 2. 设置状态栏透明，内容延伸至状态栏
        setTransparentStatusBar(activity)

        // 3. 隐藏导航栏并启用粘性沉浸模式
        if (isLight) {
            // IMMERSIVE_STICKY lets a swipe show the bars for a moment, after which they hide
            // again without these flags being cleared.
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * 获取状态栏高度，找不到对应资源时返回0
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            // getDimensionPixelSize converts the framework dimension to whole pixels.
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * 设置状态栏颜色，适用于实心背景（无需透明/动态时）
     * @param activity Activity实例
     * @param color 状态栏颜色
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        activity.window.apply {
            // Both flag changes are needed for statusBarColor to take effect: system bar
            // backgrounds must be drawn, and translucency must be off.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = color
        }
    }

    /**
     * 设置状态栏沉浸式（全透明，内容延伸至状态栏）
     */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        activity.window.apply {
            // 允许绘制系统栏背景
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 移除半透明标志，确保状态栏透明
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 设置状态栏透明
            statusBarColor = Color.TRANSPARENT
            // 让内容延伸至状态栏
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    // LAYOUT_STABLE keeps insets constant as the bars show and hide, and
                    // LAYOUT_FULLSCREEN lays content out beneath the status bar.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * 设置亮色状态栏，使状态栏文字/图标为深色
     * @param activity Activity实例
     * @param isLight 是否为亮色
     */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, isLight: Boolean) {
        // Only the LIGHT_STATUS_BAR bit is set or cleared. All other visibility flags are kept,
        // including those set by setImmersive.
        activity.window.decorView.systemUiVisibility = if (isLight) {
            activity.window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            activity.window.decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

/** Dark status bar icons on a light bar when [isLight]; see [StatusBarUtil.setLightStatusBar]. */
fun Activity.setLightStatusBar(isLight: Boolean) = StatusBarUtil.setLightStatusBar(this, isLight)
