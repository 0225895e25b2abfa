/*
 * Focus callback that shows the soft keyboard when the node or a child gains focus and hides it
 * otherwise; a null controller does nothing.
 */
package app.ui.dialog

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

class FocusKeyboardHandler(private val keyboardController: SoftwareKeyboardController?) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.hasFocus) {
            keyboardController?.show()
        } else {
            keyboardController?.hide()
        }
    }
}
