package util.coroutine

/**
 * Suspends until the first value or an error; cancelling the coroutine disposes the subscription.
 */
suspend fun <T: Any> pf.w_2<T>.awaitValue(): T =
        kotlinx.coroutines.suspendCancellableCoroutine<T> { continuation ->
            this.d(object : pf.u_2<T> {
                override fun a(disposable: sf.c) {
                    continuation.invokeOnCancellation(DisposeOnCancel(disposable))
                }

                override fun b(value: T) {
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
suspend fun <T: Any> pf.l_2<T>.awaitEmitter(capacity: Int): T =
        kotlinx.coroutines.suspendCancellableCoroutine<T> { continuation ->
            this.a(EmitterSubscriber(continuation, capacity, null))
        }
