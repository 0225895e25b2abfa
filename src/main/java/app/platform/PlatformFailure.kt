/*
 * Platform error with a message chosen by the caller and an optional cause.
 */
package app.platform

class PlatformFailure(platform: Platform<*>, message: String, cause: Throwable? = null)
    : PlatformException(platform, message, cause)
