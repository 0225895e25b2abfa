/*
 * Theme choices that WatermarkSetting stores; new settings default to DEFAULT.
 */
package app.data

enum class WatermarkTheme {
    NOT_SET,
    DEFAULT,
    TRANSPARENT,
    MIUI_13,
    SHORTCUT_THEME_2
}
