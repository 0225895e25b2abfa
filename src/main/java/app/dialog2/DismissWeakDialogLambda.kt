package app.dialog2

import app.task.SheetDialog
import kotlin.jvm.internal.Ref

/**
 * Dismisses the dialog held in [dialogRef], if any, when invoked.
 */
class DismissWeakDialogLambda(val dialogRef: Ref.ObjectRef<SheetDialog?>) : () -> Unit {
    override fun invoke() {
        // Reads the ref at call time; a null element does nothing.
        dialogRef.element?.dismiss()
    }
}
