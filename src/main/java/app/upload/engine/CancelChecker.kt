package app.upload.engine

/** Polled while the upload body is written; true stops the upload. */
interface CancelChecker {
    fun isCancelled(): Boolean
}
