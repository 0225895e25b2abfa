package app.bluetooth

class ToggleBluetoothAction(private val fragment: BluetoothSettingFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            // While the guide is showing, this only hides it. Otherwise it finishes the activity.
            if (viewModel.guideUiStateFlow.value.needShowGuide) {
                viewModel.guideUiState.value = viewModel.guideUiStateFlow.value.copy(
                    needShowGuide = false
                )
            } else {
                finishActivity()
            }
        }
    }
}
