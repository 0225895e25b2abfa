/*
 * Links the soft keyboard to focus: it is shown when the field gains focus and hidden when it
 * loses focus. A null controller makes both calls no-ops.
 */
package app.bluetooth.ui

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class KeyboardFocusHandler2(
    private val kcm: SoftwareKeyboardController?
) : Function1<FocusState, Unit> {
    override fun invoke(st: FocusState) {
        if (st.hasFocus) {
            kcm?.show()
        } else {
            kcm?.hide()
        }
    }
}
