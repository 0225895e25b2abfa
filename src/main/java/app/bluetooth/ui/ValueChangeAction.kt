/*
 * Reads the text state when invoked, not when built, and passes that value to onConfirm.
 */
package app.bluetooth.ui

import androidx.compose.runtime.MutableState

internal class ValueChangeAction(
    val onConfirm: (String) -> Unit,
    val txtVal: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        onConfirm(txtVal.value)
    }
}
