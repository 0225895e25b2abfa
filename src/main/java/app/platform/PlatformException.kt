/*
 * Sealed root of platform errors, whose message is prefixed with the platform's simple class name
 * in brackets, as in "[Foo] failed".
 */
package app.platform

sealed class PlatformException(platform: Platform<*>, message: String, cause: Throwable? = null)
    : Exception("[${platform::class.java.simpleName}] $message", cause)
