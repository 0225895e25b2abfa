/*
 * Fails the emitter with a Throwable that carries the given message, then signals completion.
 */
package app.dranolia

import io.reactivex.ObservableEmitter

/**
 * Emits error message
 */
class MessageErrorEmitter(
    private val emitter: ObservableEmitter<String>
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        emitter.onError(Throwable(message))
        emitter.onComplete()
    }
}
