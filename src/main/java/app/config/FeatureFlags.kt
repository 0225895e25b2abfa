package app.config

/**
 * Plain vars on a singleton, shared across the process and reset only when it restarts.
 */
object FeatureFlags {
    var isLoaded = false

    var isVisible = false

    var lastSyncTime: Long? = null

    var isPending = false

    /** When true, SplashAdHelper never opens the splash ad screen on a return to the foreground. */
    var disallowSplashAd = false

    /** When on, widgets show their debug status line (time and outcome of the last refresh). */
    var debugMode = false
}
