/*
 * Returns a log label holding the view model's current dialogUiState.
 */
package app.bluetooth.headset

class DialogStateLogAction(
    private val viewModel: BluetoothHeadsetViewModel
) : () -> String {
    override fun invoke(): String {
        return "dialogUiState=" + viewModel.dialogUiState
    }
}
