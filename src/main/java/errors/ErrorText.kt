package errors

/** The text an error is reported with: its message, else its class name. */
fun Throwable.errorText(): String = message ?: javaClass.name
