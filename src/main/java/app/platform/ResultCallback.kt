/*
 * Receives one of three outcomes: a typed result, a platform error, or cancellation.
 */
package app.platform

interface ResultCallback<T> {
    fun onSuccess(result: T)
    fun onError(exception: PlatformException)
    fun onCancel()
}
