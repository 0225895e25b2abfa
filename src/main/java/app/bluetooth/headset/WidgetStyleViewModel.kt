package app.bluetooth.headset

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.widget10.SettingsStore

/**
 * 微件样式页面的ViewModel
 * 负责管理微件样式页面的UI状态
 */
class WidgetStyleViewModel : ViewModel() {
    // 微件样式状态
    private val _widgetStyle = mutableStateOf(
        SettingsStore.get(0, "key_bluetooth_widget_style")
    )

    // 曝光提示显示/隐藏
    val showStyleTip = mutableStateOf(true)

    /**
     * 获取当前微件样式
     */
    fun getWidgetStyle(): Int = _widgetStyle.value

    /** Selects a style (0 or 1), as the style list's click does. */
    fun setWidgetStyle(style: Int) {
        _widgetStyle.value = style
    }
}
