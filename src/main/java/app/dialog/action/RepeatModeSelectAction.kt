/*
 * Item callback for the repeat-mode list that writes the chosen option into the repeat field and
 * closes the list dialog stored by ChooseDialogOpenAction.
 */
package app.dialog.action

import app.databinding.EditEventBinding
import io.belvinor.android.box.ui.dialog.EditEventDialogView
import kotlin.jvm.internal.Lambda

class RepeatModeSelectAction(val binding: EditEventBinding,
                             val options: List<String>,
                             val dialogView: EditEventDialogView
) : Lambda<Unit>(1), Function1<Int, Unit> {

    override fun invoke(position: Int) {
        // The position must index into options, or this throws.
        binding.tvRepeatInfo.text = options[position]
        dialogView.repeatModeDialog?.dismiss()
    }
}
