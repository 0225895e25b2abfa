/*
 * A stateless no-argument function object whose invoke body is empty.
 */
package app.jalvilio

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
