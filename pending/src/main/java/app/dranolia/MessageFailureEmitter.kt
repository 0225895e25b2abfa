package app.dranolia

/**
 * Emits failure message
 */
class MessageFailureEmitter(
    private val emitter: pf.m_2<String>
) : Function1<String, Unit> {
    override fun invoke(responseCode: String) {
        // The response code becomes the Throwable's message text, without any cause.
        emitter.d(Throwable(responseCode))
        emitter.b()
    }
}
