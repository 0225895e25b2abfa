package errors

/** Thrown when the app runs online from a channel other than Google Play. */
class InvalidChannelException : IllegalStateException("This build is only for the Google Play channel")
