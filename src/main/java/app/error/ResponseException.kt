package app.error

/** The server answered without the expected body; [message] is its status message. */
class ResponseException(message: String?) : Exception(message)
