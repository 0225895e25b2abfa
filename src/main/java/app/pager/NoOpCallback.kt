/*
 * Shared stateless callback that does nothing when invoked.
 */
package app.pager

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
