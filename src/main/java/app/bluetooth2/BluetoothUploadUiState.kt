/*
 * Holds the immutable state of a media upload screen and turns its theme string into a theme key,
 * drawable and color resource ids, a display name, readiness checks and a video preview frame. The
 * theme field uses the same "gif_window_theme_*" keys as WindowThemes, so a new theme has to be
 * added to these when-branches and to that list together.
 */
package app.bluetooth2

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.trim.VideoUtils
import app.util.CoroutineUtils
import com.box.picai.R

/**
 * 文件上传界面状态数据类
 * @property title 文件标题
 * @property desc 文件描述
 * @property videoPath 视频文件路径
 * @property imagePath 图片文件路径
 * @property audioPath 音频文件路径
 * @property theme 选中主题
 * @property windowType 窗口类型(VIDEO/DYNAMIC/STATIC)
 * @property showUploadDialog 是否显示上传对话框
 * @property showThemeDialog 是否显示主题选择对话框
 */
data class BluetoothUploadUiState(
    val title: String = "",
    val desc: String = "",
    val videoPath: String = "",
    val imagePath: String = "",
    val audioPath: String = "",
    val theme: String = "gif_window_theme_default",
    val windowType: String = "VIDEO",  // 默认视频类型
    val showUploadDialog: Boolean = false,
    val showThemeDialog: Boolean = false,
    val isTransparent: Boolean = false
){
    // 获取当前主题对应的窗口主题标识
    fun getWindowThemeKey(): String {
        // Known keys map to the same name without the "gif_" prefix, e.g. "gif_window_theme_3"
        // gives "window_theme_3"; the default key and any unknown or empty theme fall through to
        // "window_theme_default".
        return when(theme) {
            "gif_window_theme_1" -> "window_theme_1"
            "gif_window_theme_2" -> "window_theme_2"
            "gif_window_theme_3" -> "window_theme_3"
            "gif_window_theme_4" -> "window_theme_4"
            "gif_window_theme_5" -> "window_theme_5"
            "gif_window_theme_6" -> "window_theme_6"
            "gif_window_theme_7" -> "window_theme_7"
            "gif_window_theme_8" -> "window_theme_8"
            "gif_window_theme_transparent" -> "window_theme_transparent"
            else -> "window_theme_default"
        }
    }

    // 获取当前主题的显示名称
    fun getThemeName(): String {
        // Returns the display name of the first WindowThemes entry whose key equals theme; if no
        // entry matches, first() throws NoSuchElementException, so theme must be one of those
        // keys.
        return WindowThemes.themes.filter { it.first == theme }.first().second
    }

    fun getUploadStatus(): String {
        // Status depends on audioPath alone, giving a Chinese label for uploaded or not uploaded;
        // video and image paths play no part.
        return if(audioPath.isNotEmpty()) "已上传" else "未上传"
    }

    fun isUploadReady(): Boolean {
        // Matching is exact and case sensitive: "VIDEO" needs a video path and title, "STATIC" or
        // "DYNAMIC" also need a non-empty theme, and any other value, such as "video", is never
        // ready.
        return when(windowType) {
            "VIDEO" -> videoPath.isNotEmpty() && title.isNotEmpty()
            "STATIC", "DYNAMIC" -> imagePath.isNotEmpty() && title.isNotEmpty() && theme.isNotEmpty()
            else -> false
        }
    }

    // 获取当前主题对应的背景资源ID
    fun getBackgroundRes(): Int {
        return when(theme) {
            "gif_window_theme_1" -> R.drawable.ill_bluetooth_headset_gif_bg_theme_1
            "gif_window_theme_2" -> R.drawable.ill_bluetooth_headset_gif_bg_theme_2
            "gif_window_theme_3" -> R.drawable.ill_bluetooth_headset_gif_bg_theme_3
            "gif_window_theme_4" -> R.drawable.ill_bluetooth_headset_gif_bg_theme_4
            "gif_window_theme_5" -> R.drawable.ill_bluetooth_headset_gif_bg_theme_5
            "gif_window_theme_6" -> R.drawable.ill_bluetooth_headset_gif_bg_theme_6
            "gif_window_theme_7" -> R.drawable.ill_bluetooth_headset_gif_bg_theme_7
            "gif_window_theme_8" -> R.drawable.ill_bluetooth_headset_gif_bg_theme_8
            // transparent 和 default 主题使用默认背景
            else -> R.drawable.ill_bluetooth_headset_gif_bg_theme_default
        }
    }

    // 获取当前主题对应的底部背景资源ID
    fun getBottomBackgroundRes(): Int {
        // Unlike getBackgroundRes, the transparent theme gets its own bottom drawable here instead
        // of the default one.
        return when(theme) {
            "gif_window_theme_1" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_1
            "gif_window_theme_2" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_2
            "gif_window_theme_3" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_3
            "gif_window_theme_4" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_4
            "gif_window_theme_5" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_5
            "gif_window_theme_6" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_6
            "gif_window_theme_7" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_7
            "gif_window_theme_8" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_8
            "gif_window_theme_transparent" -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_transparent
            else -> R.drawable.ill_bluetooth_headset_gif_bottom_bg_theme_default
        }
    }

    // 获取当前主题对应的文字颜色
    fun getTextColor(): Int {
        // Returns a color resource id, not a resolved color value, so callers must resolve it
        // through resources.
        return if(theme == "gif_window_theme_transparent") {
            R.color.color_65615F
        } else {
            R.color.white
        }
    }

    // 获取视频帧预览图
    fun getVideoFrame(): Bitmap? {
        // Uses frameAtTime with no time argument; any Throwable, such as setDataSource failing on
        // an empty or unreadable path, is logged and becomes null, and the frame itself may also
        // be null.
        return try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoPath)
            retriever.frameAtTime
        } catch (e: Throwable) {
            CoroutineUtils.logException(e)
            null
        }
    }

    // 获取视频路径对应的显示文本
    fun getVideoDisplayPath(): String {
        // Passes the path to VideoUtils.formatDuration and returns that text unchanged.
        return VideoUtils.formatDuration(videoPath)
    }

    // 判断是否没有选择任何媒体文件
    fun hasNoMedia(): Boolean {
        // Only video and image paths count, so a state holding just an audio path still reports no
        // media.
        return videoPath.isEmpty() && imagePath.isEmpty()
    }
}
