/*
 * Click handler that passes the dialog's current contentView text to a DialogDismissAction.
 */
package app.pager

import android.view.View
import app.databinding.EditDialogBinding
import app.widget10.DialogDismissAction

class ButtonTextListener internal constructor(
    private val callback: DialogDismissAction,
    private val binding: EditDialogBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The text is read at click time, so later edits are included.
        callback.invoke(binding.contentView.text.toString())
    }
}
