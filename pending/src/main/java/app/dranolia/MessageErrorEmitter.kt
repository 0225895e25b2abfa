package app.dranolia

/**
 * Emits error message
 */
class MessageErrorEmitter(
    private val emitter: pf.m_2<String>
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        // The message becomes a new Throwable; no cause is attached.
        emitter.d(Throwable(message))
        emitter.b()
    }
}
