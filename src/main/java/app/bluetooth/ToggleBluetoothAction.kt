/*
 * On each call, hides the guide if it is showing; only when no guide is showing does it finish the
 * host activity, if one is attached.
 */
package app.bluetooth

class ToggleBluetoothAction(private val fragment: BluetoothSettingFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            if (viewModel.guideUiStateFlow.value.needShowGuide) {
                viewModel.guideUiStateFlow.value = viewModel.guideUiState.value.copy(
                    needShowGuide = false
                )
            } else {
                activity?.finish()
            }
        }
    }
}
