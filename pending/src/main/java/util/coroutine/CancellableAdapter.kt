/*
 * Lets an RxJava Cancellable cancel a CallbackSubscriber coroutine by cancelling it as a Job with
 * no cause.
 */
package util.coroutine

import kotlinx.coroutines.Job
import io.reactivex.functions.Cancellable

internal class CancellableAdapter(coroutine: CallbackSubscriber<*>) : Cancellable {
    private val job: Job = coroutine

    override fun cancel() {
        job.cancel(null)
    }
}
