package app.dranolia

/**
 * Emits success result
 */
class ResultSuccessEmitter(
    private val emitter: pf.m_2<String>
) : Function1<String, Unit> {
    /**
     * Same two-call sequence as the other emitters, with the URL as payload.
     */
    override fun invoke(velroZaUrl: String) {
        emitter.c(velroZaUrl)
        emitter.b()
    }
}
