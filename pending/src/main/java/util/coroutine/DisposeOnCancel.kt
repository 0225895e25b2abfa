package util.coroutine

class DisposeOnCancel(private val disposable: sf.c) : (Throwable?) -> Unit {
    /**
     * Disposes whatever the cause, including null.
     */
    override fun invoke(cause: Throwable?) {
        disposable.dispose()
    }
}
