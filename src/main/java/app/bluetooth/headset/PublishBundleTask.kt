/*
 * Uploads the image and, when one is present, the audio from the upload view model's state, then
 * publishes a popup with the returned URLs and the caller's description as info source. An empty
 * returned URL counts as a failed upload: it shows a toast and calls onFailure before any publish.
 * The publish result picks onSuccess or onFailure on the main dispatcher.
 */
package app.bluetooth.headset

import app.genshin.api.BluetoothPopupApi
import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.data.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitFirst

class PublishBundleTask(
    private val viewModel: UploadViewModel,
    private val onFailure: () -> Unit,
    private val description: String,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        val photoUrl = viewModel.uploadMedia(
            mediaUri = viewModel.uiState.imagePath, isAudio = false
        )
        // An empty audio path skips the upload and leaves audioUrl null, which passes the check
        // below and is sent as an empty string.
        val audioUrl: String? = if (viewModel.uiState.audioPath.isNotEmpty()) {
            viewModel.uploadMedia(mediaUri = viewModel.uiState.audioPath, isAudio = true)
        } else {
            null
        }
        if (photoUrl.isEmpty()) {
            ToastUtils.showShort("上传失败，请重试")
            onFailure.invoke()
            return
        }
        // Only an audio upload that ran and returned empty fails here; for example, audioPath ""
        // gives null, and null?.isEmpty() == true is false.
        if (audioUrl?.isEmpty() == true) {
            ToastUtils.showShort("上传失败，请重试")
            onFailure.invoke()
            return
        }
        // Any error thrown by the publish call, or while awaiting its first emission, becomes a
        // failed Result and is reported through onFailure without a toast.
        val result = runCatching {
            BluetoothPopupApi.publishBluetoothPopup(
                windowType = viewModel.uiState.windowType,
                desc = viewModel.uiState.desc,
                title = viewModel.uiState.title,
                theme = viewModel.uiState.getWindowThemeKey(),
                photoUrl = photoUrl,
                videoUrl = "",
                audioUrl = audioUrl ?: "",
                infoSource = description,
            ).awaitFirst() as ErrorResponse
        }
        // The callbacks are switched to the main dispatcher, whatever dispatcher invoke ran on.
        withContext(Dispatchers.Main) {
            if (result.isSuccess) {
                onSuccess.invoke()
            } else {
                onFailure.invoke()
            }
        }

    }
}
