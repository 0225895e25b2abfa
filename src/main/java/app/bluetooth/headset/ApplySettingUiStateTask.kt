/*
 * Applies imported popup data to the headset view model. It downloads the photo, audio and video,
 * then, when an image arrived, switches the UI state to a GIF window and copies the new paths into
 * the stored record for the selected device's address. Otherwise it sets a downloaded video, and
 * it ends with a toast and onDone.
 */
package app.bluetooth.headset

import app.core.AppHolder
import app.room.util.WidgetDatabase
import com.blankj.utilcode.util.ToastUtils
import io.belvinor.android.box.data.BluetoothPopupImportData

class ApplySettingUiStateTask(
    private val popupData: BluetoothPopupImportData?,
    private val headsetViewModel: BluetoothHeadsetViewModel,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke() {
        // With no import data nothing runs, so onDone is not called either.
        val popupData = popupData ?: return
        // 图片下载
        val imagePath = popupData.photoUrl?.let {
            // Each download is wrapped so that a thrown error gives a null path instead of
            // aborting the task. Here the theme update shares that wrapper, so it only happens
            // when a photo URL exists.
            runCatching {
                headsetViewModel.setWindowTheme(popupData.transformToUiTheme())
                headsetViewModel.downloadPicture(it)
            }.getOrNull()

        }
        // 音频下载
        val audioPath = popupData.audioUrl?.let {
            runCatching {
                headsetViewModel.downloadAudio(it)
            }.getOrNull()
        }
        // 视频下载
        val videoPath = popupData.video?.url?.let {
            runCatching {
                headsetViewModel.downloadVideo(it)
            }.getOrNull()
        }
        // The image takes precedence: when both image and video download, the video is dropped and
        // videoPath is cleared.
        if (imagePath != null) {
            headsetViewModel.headsetUiStateFlow.value = headsetViewModel.headsetUiState.value.copy(
                windowType = "window_type_gif",
                imagePath = imagePath,
                audioPath = audioPath ?: "",
                videoPath = "",
            )
            // Reads back the state just written so the database row gets the same values. Without
            // a selected device, or without an existing row for its address, only the in-memory
            // state changes.
            headsetViewModel.headsetUiState.value.selectedDevice?.let { device ->
                val database = WidgetDatabase.getInstance(AppHolder.context).database
                database.bluetoothAnimationDao().findByAddress(
                    device.address
                )?.let {
                    database.bluetoothAnimationDao().update(
                        it.copy(
                            imagePath = headsetViewModel.headsetUiState.value.imagePath,
                            windowType = headsetViewModel.headsetUiState.value.windowType,
                            audioPath = headsetViewModel.headsetUiState.value.audioPath,
                            videoPath = headsetViewModel.headsetUiState.value.videoPath
                        )
                    )
                }
            }
        } else if (videoPath != null) {
            headsetViewModel.setVideoPath(videoPath)
        }
        ToastUtils.showShort("应用成功")
        onDone()
    }
}
