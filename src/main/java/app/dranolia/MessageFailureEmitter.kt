/*
 * Fails the emitter with a Throwable whose message is the given response code string, then
 * completes.
 */
package app.dranolia

import io.reactivex.ObservableEmitter

/**
 * Emits failure message
 */
class MessageFailureEmitter(
    private val emitter: ObservableEmitter<String>
) : Function1<String, Unit> {
    override fun invoke(responseCode: String) {
        emitter.onError(Throwable(responseCode))
        emitter.onComplete()
    }
}
