/*
 * AppIoException that only carries a plain message string.
 */
package app.error

class MessageException(message: String) : AppIoException(message)
