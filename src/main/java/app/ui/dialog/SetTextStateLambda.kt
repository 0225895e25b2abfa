/*
 * Text-change callback that writes each new string into the given state, recomposing its readers.
 */
package app.ui.dialog

import androidx.compose.runtime.MutableState

class SetTextStateLambda(private val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        textState.value = it
    }
}
