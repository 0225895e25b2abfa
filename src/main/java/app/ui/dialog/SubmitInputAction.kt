/*
 * Submit callback that passes the state's text, read at invoke time, to onSubmit; enabled is fixed
 * at construction, and false makes it do nothing.
 */
package app.ui.dialog

import androidx.compose.runtime.MutableState

class SubmitInputAction(
    private val enabled: Boolean,
    private val onSubmit: (String) -> Unit,
    private val textState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            onSubmit(textState.value)
        }
    }
}
