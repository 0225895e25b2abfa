package app.ui.theme

/** The composition local holding the current colour scheme (ThemeProvider.localColors). */
val LocalColors get() = ThemeProvider.localColors
