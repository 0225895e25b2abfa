package app.log

/** Where a logger's lines go: DEFAULT is the app's log, [LoggerHub]. */
enum class LogChannel {
    DEFAULT,
}
