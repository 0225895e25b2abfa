/*
 * A shared function object with no arguments that does nothing.
 */
package app.jalvilio

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
