/*
 * Singleton callback that does nothing when invoked, for use where an action is required.
 */
package app.bluetooth.ui

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
