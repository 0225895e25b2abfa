/*
 * Resumes a cancellable coroutine when an RxJava Completable ends: it resumes with Unit on
 * completion and with the error on failure. Cancelling the coroutine disposes the subscription
 * through DisposeOnCancel.
 */
package util.coroutine

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation

class CompletableObserverBridge(
    private val continuation: CancellableContinuation<Unit>
) : CompletableObserver {

    override fun onSubscribe(d: Disposable) {
        continuation.invokeOnCancellation(DisposeOnCancel(d))
    }

    override fun onComplete() {
        continuation.resumeWith(Result.success(Unit))
    }

    override fun onError(e: Throwable) {
        continuation.resumeWith(Result.failure(e))
    }
}
