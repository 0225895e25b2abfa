package app.profile

/**
 * A () -> Unit.
 */
object NoOpAction : () -> Unit {
    /**
     * Does nothing; for call sites that need a () -> Unit.
     */
    override fun invoke() {
        // NOP
    }
}
