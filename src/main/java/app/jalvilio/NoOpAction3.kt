/*
 * A singleton no-argument action that performs nothing when called.
 */
package app.jalvilio

object NoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
