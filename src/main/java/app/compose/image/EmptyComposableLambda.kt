/*
 * A shared, stateless function object that does nothing when invoked.
 */
package app.compose.image

object EmptyComposableLambda : () -> Unit {
    override fun invoke() {
    }
}
