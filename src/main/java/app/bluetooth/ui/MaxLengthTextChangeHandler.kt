/*
 * Accepts an edit only if it is at most 20 characters long. A longer edit, such as a 25-character
 * paste, is dropped whole, so the old value stays.
 */
package app.bluetooth.ui

import androidx.compose.runtime.MutableState

internal class MaxLengthTextChangeHandler(
    private val txtVal: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        if (text.length <= 20) {
            txtVal.value = text
        }
    }
}
