/*
 * Holds 21 numbered colours for one theme, each read through Compose snapshot state, plus two
 * named aliases for text colours. The properties are vals over private state holders, so each
 * colour is fixed at construction and cannot be changed through this class. The @Stable annotation
 * tells Compose that reads of these properties stay consistent, which lets composables that take a
 * scheme skip recomposition when they receive the same instance.
 */
package app.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Constructor parameters share names with the properties; inside each initializer the name refers
 * to the parameter, and the property then shadows it in the rest of the body.
 */
@Stable
class ThemeColorScheme(
    color1: Color,
    color2: Color,
    color3: Color,
    color4: Color,
    color5: Color,
    color6: Color,
    color7: Color,
    color8: Color,
    color9: Color,
    color10: Color,
    color11: Color,
    color12: Color,
    color13: Color,
    color14: Color,
    color15: Color,
    color16: Color,
    color17: Color,
    color18: Color,
    color19: Color,
    color20: Color,
    color21: Color,
) {
    // 每个颜色都保存在 MutableState 中
    val color1 by mutableStateOf(color1)
    val color2 by mutableStateOf(color2)
    val color3 by mutableStateOf(color3)
    val color4 by mutableStateOf(color4)
    val color5 by mutableStateOf(color5)
    val color6 by mutableStateOf(color6)
    val color7 by mutableStateOf(color7)
    val color8 by mutableStateOf(color8)
    val color9 by mutableStateOf(color9)
    val color10 by mutableStateOf(color10)
    val color11 by mutableStateOf(color11)
    val color12 by mutableStateOf(color12)
    val color13 by mutableStateOf(color13)
    val color14 by mutableStateOf(color14)
    val color15 by mutableStateOf(color15)
    val color16 by mutableStateOf(color16)
    val color17 by mutableStateOf(color17)
    val color18 by mutableStateOf(color18)
    val color19 by mutableStateOf(color19)
    val color20 by mutableStateOf(color20)
    val color21 by mutableStateOf(color21)

    /** The main text colour: slot 3 (palette 2, dark brown-grey). */
    val primaryText: Color
        get() = color3

    /** The secondary, greyed text colour: slot 14 (palette 7). */
    val secondaryText: Color
        get() = color14
}
