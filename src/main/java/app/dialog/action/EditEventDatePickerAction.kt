/*
 * Click handler that opens a date picker set to today and hands the picked date to the dialog
 * view. Depending on the dialog's mode, it blocks dates on one side of today.
 */
package app.dialog.action

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.core.content.ContextCompat
import app.ui3.colorOf
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.EditEventDialogView
import kotlin.jvm.internal.Lambda
import java.util.Calendar

class EditEventDatePickerAction(val context: Context,
                                val dialogView: EditEventDialogView
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        // The dialog view is passed as the date-set listener, so the chosen date goes straight to
        // it rather than back through this action.
        val datePickerDialog =
            DatePickerDialog(context, dialogView, year, month, dayOfMonth)
        // Limit selectable dates to either after or before today
        if (dialogView.negativeMode) {
            datePickerDialog.datePicker.minDate = calendar.timeInMillis
        } else {
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis
        }
        datePickerDialog.show()
        // The buttons only exist once the dialog is shown, so this recolouring has to come after
        // show().
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(colorOf(R.color.black, context))
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.black))
    }
}
