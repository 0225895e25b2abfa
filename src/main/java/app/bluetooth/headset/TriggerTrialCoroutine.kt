package app.bluetooth.headset

import androidx.lifecycle.viewModelScope
import app.explore.handler.ExploreWidgetRepository
import app.trial.AppTrialRecordTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Starts the trial for the current product; on success marks the cached widget as paid and reloads trial info
internal fun triggerTrial(viewModel: BluetoothHeadsetViewModel) {
    val productId = viewModel.itemData.value?.config?.getTrialProductId()
    // A missing product id is sent as an empty string; failures are ignored.
    AppTrialRecordTask.startTrial(productId ?: "", {
        // Patches the cached item before reloading; does nothing when no item is cached.
        ExploreWidgetRepository.instance.getItemData("bluetooth", "small")?.config?.paymentInfo?.isPaid = true
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            loadTrailInfo(viewModel)
        }
    }, {})
}
