package app.rx.plugins

/** Errors no subscriber can take any more go to the app's error reporter. */
typealias ErrorReporter = app.error.ErrorReporter
