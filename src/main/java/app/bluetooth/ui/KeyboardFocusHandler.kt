/*
 * Focus listener that shows the software keyboard when focus is gained and hides it when focus is
 * lost.
 */
package app.bluetooth.ui

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardFocusHandler(
    private val keyboardController: SoftwareKeyboardController?
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // With a null controller, neither branch has any effect.
        if (focusState.hasFocus) {
            keyboardController?.show()
        } else {
            keyboardController?.hide()
        }
    }
}
