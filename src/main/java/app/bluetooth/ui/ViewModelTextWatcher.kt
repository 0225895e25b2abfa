/*
 * Text watcher that copies each edit into the view model's title field and into a Compose state.
 * The view model is written first, the reverse of StateTextWatcher.
 */
package app.bluetooth.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.compose.runtime.MutableState
import app.bluetooth.headset.UploadViewModel

internal class ViewModelTextWatcher(
    private val viewModel: UploadViewModel,
    private val state: MutableState<String>,
) : TextWatcher {

    /**
     * The first two hooks are empty, so only the final text after an edit counts.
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
        // A null Editable becomes an empty string, so both the title and the state get cleared.
        val v = s?.toString().orEmpty()
        // copy keeps every other uiState field, so a desc set by StateTextWatcher survives.
        viewModel.uiState = viewModel.uiState.copy(title = v)
        state.value = v
    }
}
