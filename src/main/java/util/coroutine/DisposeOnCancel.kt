/*
 * Cancellation handler that disposes an RxJava subscription regardless of the cause, including
 * null.
 */
package util.coroutine

import io.reactivex.disposables.Disposable

class DisposeOnCancel(private val disposable: Disposable) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        disposable.dispose()
    }
}
