package util.coroutine

internal class CancellableAdapter(coroutine: CallbackSubscriber<*>) : uf.c {
    private val job: mh.k1_2 = coroutine

    /**
     * Cancels the coroutine without an explicit cause.
     */
    override fun cancel() {
        job.cancel(null)
    }
}
