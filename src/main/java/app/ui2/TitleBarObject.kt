package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.ThemeProvider

/**
 * The title bar as some screens reach it: through an object, with the back action named
 * onLeadingClick. Draws the same bar as the top-level [app.ui2.TitleBar].
 */
object TitleBarComposables {
    @Composable
    fun TitleBar(
        title: String,
        backgroundColor: Color = ThemeProvider.localColors.current.color2,
        onLeadingClick: () -> Unit = {},
    ) {
        app.ui2.TitleBar(
            title = title,
            backgroundColor = backgroundColor,
            onBackClick = onLeadingClick,
        )
    }
}
