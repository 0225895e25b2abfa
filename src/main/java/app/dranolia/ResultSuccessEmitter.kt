/*
 * Emits the given URL as the only value, then completes the emitter.
 */
package app.dranolia

import io.reactivex.ObservableEmitter

/**
 * Emits success result
 */
class ResultSuccessEmitter(
    private val emitter: ObservableEmitter<String>
) : Function1<String, Unit> {
    override fun invoke(velroZaUrl: String) {
        emitter.onNext(velroZaUrl)
        emitter.onComplete()
    }
}
