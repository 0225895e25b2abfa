/*
 * Text watcher that copies each edit into both a Compose state and the view model's desc field.
 * The Compose state is written first.
 */
package app.bluetooth.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.compose.runtime.MutableState
import app.bluetooth.headset.UploadViewModel

internal class StateTextWatcher(
    private val state: MutableState<String>,
    private val viewModel: UploadViewModel,
) : TextWatcher {

    /**
     * The before and during hooks do nothing, so only the final text is used.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes an empty string, which clears both stores.
        val v = s?.toString().orEmpty()
        state.value = v
        // The copy keeps every other uiState field and replaces only desc.
        viewModel.uiState = viewModel.uiState.copy(desc = v)
    }
}
