/*
 * Raw palette of 21 fixed colours that ThemeProvider maps into scheme slots. Palette numbers do
 * not match slot numbers; for example, palette colour 2 fills slot 3. color5 and color20 hold the
 * same value.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 主题颜色定义
 */
object ThemeColors {
    /**
     * Each value is 0xAARRGGBB, and a leading FF means fully opaque.
     */
    val color1 = Color(0xFF403542)
    val color2 = Color(0xFF403B39)
    val color3 = Color(0xFFFF7549)
    val color4 = Color(0xFF7A594E)
    val color5 = Color(0xFFFFD66B)
    val color6 = Color(0xFFBCB8B6)
    val color7 = Color(0xFF87807D)
    val color8 = Color(0xFF404040)
    val color9 = Color(0xFFBFBFBF)
    val color10 = Color(0xFFE8E8E8)
    val color11 = Color(0xFFDED8D3)
    val color12 = Color(0xFFA1A1A1)
    val color13 = Color(0xFFDBDBDB)
    val color14 = Color(0xFFE5E5E5)
    val color15 = Color(0xFFF2F2F2)
    val color16 = Color(0xFFE9E9E9)
    val color17 = Color(0xFFF5F2EB)
    val color18 = Color(0xFFFF6B4B)
    val color19 = Color(0xFF03A9F4)
    val color20 = Color(0xFFFFD66B)
    val color21 = Color(0xFFFFFFFF) // 白色
}
