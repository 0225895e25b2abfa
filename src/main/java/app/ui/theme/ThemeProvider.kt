/*
 * Builds the light and dark colour schemes from the ThemeColors palette and exposes one of them to
 * composables through a composition local. ProvideTheme picks a scheme from the theme mode and
 * installs it around its content. ThemeAccess.currentColors then reads whatever the nearest
 * ProvideTheme installed, or the light scheme when no provider is above it.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * 主题提供者
 */
object ThemeProvider {
    /**
     * Slot n does not take palette n: slot 2 takes palette 21, slot 7 takes palette 8 and slot 13
     * takes palette 6.
     */
    val lightColors = ThemeColorScheme(
        color1 = ThemeColors.color1,
        color2 = ThemeColors.color21,
        color3 = ThemeColors.color2,
        color4 = ThemeColors.color3,
        color5 = ThemeColors.color4,
        color6 = ThemeColors.color5,
        color7 = ThemeColors.color8,
        color8 = ThemeColors.color9,
        color9 = ThemeColors.color10,
        color10 = ThemeColors.color11,
        color11 = ThemeColors.color12,
        color12 = ThemeColors.color13,
        color13 = ThemeColors.color6,
        color14 = ThemeColors.color7,
        color15 = ThemeColors.color14,
        color16 = ThemeColors.color15,
        color17 = ThemeColors.color16,
        color18 = ThemeColors.color17,
        color19 = ThemeColors.color18,
        color20 = ThemeColors.color19,
        color21 = ThemeColors.color20
    )

    /**
     * Uses the same slot-to-palette mapping as lightColors, so choosing Dark yields the same
     * colours as Light.
     */
    val darkColors = ThemeColorScheme(
        color1 = ThemeColors.color1,
        color2 = ThemeColors.color21,
        color3 = ThemeColors.color2,
        color4 = ThemeColors.color3,
        color5 = ThemeColors.color4,
        color6 = ThemeColors.color5,
        color7 = ThemeColors.color8,
        color8 = ThemeColors.color9,
        color9 = ThemeColors.color10,
        color10 = ThemeColors.color11,
        color11 = ThemeColors.color12,
        color12 = ThemeColors.color13,
        color13 = ThemeColors.color6,
        color14 = ThemeColors.color7,
        color15 = ThemeColors.color14,
        color16 = ThemeColors.color15,
        color17 = ThemeColors.color16,
        color18 = ThemeColors.color17,
        color19 = ThemeColors.color18,
        color20 = ThemeColors.color19,
        color21 = ThemeColors.color20
    )

    /**
     * compositionLocalOf tracks reads, so only composables that read the colours recompose when a
     * different scheme is provided; the lambda supplies lightColors as the default.
     */
    val localColors = compositionLocalOf { lightColors }

    @Composable
    fun ProvideTheme(
        themeMode: ThemeAccess.ThemeMode = ThemeAccess.ThemeMode.Light, content: @Composable () -> Unit
    ) {
        val colors = when (themeMode) {
            ThemeAccess.ThemeMode.Light -> lightColors
            ThemeAccess.ThemeMode.Dark -> darkColors
        }

        CompositionLocalProvider(
            localColors provides colors, content = content
        )
    }
}
