/*
 * Takes the fragment only to pass it through, and keeps no state of its own.
 */
package app.bluetooth

import androidx.compose.runtime.Composable
import app.ui.theme.ThemeProvider

/**
 * 蓝牙设置页的 Compose 入口：用 [ThemeProvider] 包裹 [BluetoothSettingContent]。
 */
@Composable
public fun SettingScaffoldContent(fragment: BluetoothSettingFragment) {
    ThemeProvider.ProvideTheme {
        BluetoothSettingContent(fragment)
    }
}
