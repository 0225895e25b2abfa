package util.coroutine

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Suspends until the first value or an error; cancelling the coroutine disposes the subscription.
 */
suspend fun <T: Any> Single<T>.awaitValue(): T =
        kotlinx.coroutines.suspendCancellableCoroutine<T> { continuation ->
            this.subscribe(object : SingleObserver<T> {
                override fun onSubscribe(disposable: Disposable) {
                    continuation.invokeOnCancellation(DisposeOnCancel(disposable))
                }

                override fun onSuccess(value: T) {
                    continuation.resumeWith(Result.success(value))
                }

                override fun onError(e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                }
            })
        }

/**
 * Delegates to EmitterSubscriber with the given capacity.
 */
suspend fun <T: Any> Observable<T>.awaitEmitter(capacity: Int): T =
        kotlinx.coroutines.suspendCancellableCoroutine<T> { continuation ->
            this.subscribe(EmitterSubscriber(continuation, capacity, null))
        }
