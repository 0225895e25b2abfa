/*
 * Click handler that reads the dialog's contentView text when clicked and forwards it to a
 * DismissOnSelectAction.
 */
package app.pager

import android.view.View
import app.databinding.EditDialogBinding
import app.widget10.DismissOnSelectAction

class ButtonTextListenerAlt(
    private val callback: DismissOnSelectAction,
    private val binding: EditDialogBinding
) : (View) -> Unit {

    override fun invoke(view: View) {
        callback.invoke(binding.contentView.text.toString())
    }
}
