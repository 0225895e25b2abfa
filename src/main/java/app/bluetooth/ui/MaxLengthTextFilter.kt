/*
 * Stores the input in the shared state only when it is at most two characters long.
 */
package app.bluetooth.ui

import androidx.compose.runtime.MutableState

class MaxLengthTextFilter(
    private val text: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        if (input.length <= 2) {
            text.value = input
        }
    }
}
