package app.dialog2

import android.content.Context
import app.task.SheetDialog
import kotlin.jvm.internal.Ref

/**
 * Dismisses the held dialog and, when the result is 0,
 * calls [requestPermissionThen].
 */
class ShowIntentResultLambda(
    val dialogRef: Ref.ObjectRef<SheetDialog?>,
    val context: Context,
    val requestCode: String
) : (Int) -> Unit {
    override fun invoke(resultCode: Int) {
        // Dismissed for every result code; a null ref element skips only the dismiss.
        dialogRef.element?.dismiss()
        // Only result 0 requests again, passing false.
        if (resultCode == 0) {
            PermissionDialogs.requestPermissionThen(context, requestCode, false)
        }
    }
}
