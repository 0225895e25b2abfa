/*
 * Shared no-argument callback that does nothing, for places requiring a function value.
 */
package app.ui.dialog

object NoOpLambda : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
