/*
 * A shared singleton action that does nothing when invoked.
 */
package app.dranolia

/**
 * No-op action
 */
object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
