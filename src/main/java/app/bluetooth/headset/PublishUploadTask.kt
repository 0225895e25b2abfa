/*
 * Uploads the video path from the view model's state and publishes it with empty theme, photo and
 * audio fields. An empty URL from the upload shows a toast and calls onFailure without publishing.
 * Otherwise the publish outcome selects onSuccess or onFailure on the main dispatcher.
 */
package app.bluetooth.headset

import app.genshin.api.BluetoothPopupApi
import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.data.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitFirst

class PublishUploadTask(
    private val viewModel: UploadViewModel,
    private val onFailure: () -> Unit,
    private val description: String,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        val videoUrl = viewModel.uploadMedia(viewModel.uiState.videoPath, true)
        if (videoUrl.isEmpty()) {
            ToastUtils.showShort("上传失败，请重试")
            onFailure.invoke()
            return
        }
        // A thrown publish error, including one from awaiting the first emission, is caught and
        // reported only through onFailure, with no toast.
        val result = runCatching {
            BluetoothPopupApi.publishBluetoothPopup(
                windowType = viewModel.uiState.windowType,
                desc = viewModel.uiState.desc,
                title = viewModel.uiState.title,
                theme = "",
                photoUrl = "",
                audioUrl = "",
                videoUrl = videoUrl,
                infoSource = description,
            ).awaitFirst() as ErrorResponse
        }
        withContext(Dispatchers.Main) {
            if (result.isSuccess) {
                onSuccess.invoke()
            } else {
                onFailure.invoke()
            }
        }

    }
}
