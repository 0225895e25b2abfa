package util.coroutine

/**
 * Completion resumes the continuation with Unit; an error resumes it by throwing.
 */
class CompletableObserverBridge(
    private val continuation: mh.k_2<Unit>
) : pf.a_2 {

    override fun a(d: sf.c) {
        continuation.n(DisposeOnCancel(d))
    }

    override fun onComplete() {
        continuation.resumeWith(Result.success(Unit))
    }

    override fun onError(e: Throwable) {
        continuation.resumeWith(Result.failure(e))
    }
}
