/*
 * Shows a loading dialog and stores it in the holder, replacing any earlier reference.
 */
package app.network2

import app.util.DialogUtils

class LoadDialogAction(val holder: DialogHolder<Any>) : () -> Unit {
    override fun invoke() {
        holder.dialog = DialogUtils.showLoadingDialog(holder.context)
    }
}
