/*
 * Declares the two theme modes and reads the colour scheme provided to the current composition.
 */
package app.ui.theme

import androidx.compose.runtime.Composable

object ThemeAccess {
    // 定义主题模式
    enum class ThemeMode {
        Light, Dark
    }

    // 辅助函数：获取当前颜色
    @Composable
    fun currentColors(): ThemeColorScheme {
        return ThemeProvider.localColors.current
    }
}
