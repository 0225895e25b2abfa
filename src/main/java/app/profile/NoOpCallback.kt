package app.profile

/**
 * A () -> Unit.
 */
object NoOpCallback : () -> Unit {
    /**
     * Does nothing; for call sites that need a () -> Unit.
     */
    override fun invoke() {
        // NOP
    }
}
