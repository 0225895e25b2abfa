/*
 * Reads the shared text state, checks it is a whole number, and passes it on to the confirm action
 * as at least 1; bad input shows an error toast instead.
 */
package app.bluetooth.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class DismissDelayConfirm(
    private val numberText: MutableState<String>,
    private val confirmAction: (Int) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val inputText = numberText.value
        // Only ASCII digits pass, so signs, spaces and empty text are rejected before parsing.
        if (inputText.isEmpty() || !inputText.all { it in '0'..'9' }) {
            ToastUtils.showShort(context.getString(R.string.text_error_edit_number))
            return
        }
        // "0" confirms 1; digit strings too long for Int show the toast.
        val delay = inputText.toIntOrNull()?.coerceAtLeast(1) ?: run {
            ToastUtils.showShort(context.getString(R.string.text_error_edit_number))
            return
        }
        // Reached only with a value of 1 or more, for example "07" confirms 7.
        confirmAction(delay)
    }
}
