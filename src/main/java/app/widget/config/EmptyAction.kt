/*
 * A no-op callback for callers that require an action but need none.
 */
package app.widget.config

object EmptyAction : () -> Unit {
    override fun invoke() { }
}
