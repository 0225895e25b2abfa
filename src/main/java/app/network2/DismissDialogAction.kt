/*
 * Dismisses the holder's dialog if one is set, and leaves the reference in place.
 */
package app.network2

class DismissDialogAction(val holder: DialogHolder<Any>) : () -> Unit {
    override fun invoke() {
        holder.dialog?.dismiss()
    }
}
