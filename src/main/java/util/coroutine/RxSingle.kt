package util.coroutine

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * A Single that runs [block] in [context] when subscribed and emits its result or its error;
 * disposing the subscription cancels the coroutine.
 */
fun <T : Any> rxSingle(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> =
    Single.create { emitter ->
        val job = CoroutineScope(context).launch(start = CoroutineStart.ATOMIC) {
            try {
                emitter.onSuccess(block())
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        emitter.setCancellable { job.cancel() }
    }
