/*
 * Provides the ordered list of selectable window themes, each a Triple of key, display name and
 * color resource id; BluetoothUploadUiState.getThemeName looks names up here by key, and these
 * keys are the strings that state's other methods match on.
 */
package app.bluetooth2

import app.core.AppHolder
import com.box.picai.R

/**
 * The list is built once, when this object is first accessed, by calling getString on
 * AppHolder.context for every entry, so the names are fixed from then on and are not refreshed if
 * the app's language changes later.
 */
object WindowThemes{

    // 定义 themes 列表，每个条目为 Triple<themeKey, themeName, colorResId>
     val themes = listOf(
        Triple("gif_window_theme_default", AppHolder.context.getString(
            R.string.gif_window_theme_default), R.color.color_cccccc),
        Triple("gif_window_theme_transparent", AppHolder.context.getString(
            R.string.gif_window_theme_transparent), R.color.transparent),
        Triple("gif_window_theme_1", AppHolder.context.getString(
            R.string.gif_window_theme_1), R.color.color_88CAD7),
        Triple("gif_window_theme_2", AppHolder.context.getString(
            R.string.gif_window_theme_2), R.color.color_7CB174),
        Triple("gif_window_theme_3", AppHolder.context.getString(
            R.string.gif_window_theme_3), R.color.color_2A3368),
        Triple("gif_window_theme_4", AppHolder.context.getString(
            R.string.gif_window_theme_4), R.color.color_EF7970),
        Triple("gif_window_theme_5", AppHolder.context.getString(
            R.string.gif_window_theme_5), R.color.color_D73131),
        Triple("gif_window_theme_6", AppHolder.context.getString(
            R.string.gif_window_theme_6), R.color.color_5A0D23),
        Triple("gif_window_theme_7", AppHolder.context.getString(
            R.string.gif_window_theme_7), R.color.color_799FCF),
        Triple("gif_window_theme_8", AppHolder.context.getString(
            R.string.gif_window_theme_8), R.color.color_4F8173)
    )
}
