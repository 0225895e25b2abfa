package display

/** Whole-screen size in pixels: the object app.screen.ScreenMetrics. */
typealias ScreenMetrics = app.screen.ScreenMetrics
