package app.home

/** Posted when a home page is selected; the home screen then turns on a light status bar. */
class DismissSplashEvent

/** Asks the home screen to turn the light status bar off. */
class ShowSplashEvent

/** A home tab was selected: the home screen may offer the widget upgrade dialog. */
class TabSelectedEvent

/** A home tab was selected (logged only). */
class TabSelectedEvent2

/** Asks the home screen to refresh its tabs; it ignores the request. */
class TabRefreshEvent
