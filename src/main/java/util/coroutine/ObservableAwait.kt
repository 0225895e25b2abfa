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
 * Suspends until the first value the observable emits; the subscription is disposed once it
 * arrives or when the coroutine is cancelled. Completing without a value fails with
 * NoSuchElementException. [capacity] is how many values the caller expects to be offered.
 */
suspend fun <T: Any> Observable<T>.awaitEmitter(capacity: Int = 1): T =
        this.firstOrError().awaitValue()

/** Suspends until a single source's value; the same as [awaitValue] for any SingleSource. */
suspend fun <T : Any> io.reactivex.SingleSource<T>.a(): T = Single.wrap(this).awaitValue()

/** Suspends until a single source's value. */
suspend fun <T : Any> io.reactivex.SingleSource<T>.await(): T = Single.wrap(this).awaitValue()

/**
 * Waits for the first value of an observable; an observable that completes empty fails with
 * NoSuchElementException.
 */
class ObservableAwait<T : Any>(private val source: io.reactivex.ObservableSource<T>) {

    suspend fun await(): T = Observable.wrap(source).firstOrError().awaitValue()

    companion object {
        /** The first value, through an emitter subscriber holding up to [capacity] values. */
        @JvmStatic
        suspend fun awaitOne(source: io.reactivex.ObservableSource<*>, capacity: Int): Any? {
            @Suppress("UNCHECKED_CAST")
            return Observable.wrap(source as io.reactivex.ObservableSource<Any>).awaitEmitter(capacity)
        }

        @JvmStatic
        suspend fun await(source: io.reactivex.ObservableSource<*>): Any? {
            @Suppress("UNCHECKED_CAST")
            return ObservableAwait(source as io.reactivex.ObservableSource<Any>).await()
        }
    }
}
