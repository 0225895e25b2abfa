/*
 * Cancel callback for the widget tutorial dialog that does nothing when invoked.
 */
package app.dialog.action

object WidgetTutorialCancelNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
