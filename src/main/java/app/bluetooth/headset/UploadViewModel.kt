package app.bluetooth.headset

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.bluetooth2.BluetoothUploadUiState
import app.widget10.QiniuUploader
import org.json.JSONObject
import kotlinx.coroutines.rx2.awaitFirst

/**
 * The publish-to-square editor's state (BluetoothUploadActivity / BluetoothWindowEditor): the chosen
 * video, GIF or still image, the sound, theme, title and description, and the media upload used by
 * PublishUploadTask / PublishBundleTask.
 */
class UploadViewModel : ViewModel() {

    var uiState by mutableStateOf(BluetoothUploadUiState())

    fun setTitle(title: String) {
        uiState = uiState.copy(title = title)
    }

    fun setSubtitle(subtitle: String) {
        uiState = uiState.copy(desc = subtitle)
    }

    /** A GIF from the device row: the dynamic image. */
    fun setGifPath(path: String) = selectDynamic(path)

    /** The device row's animation (a video file). */
    fun setAnimation(path: String) = selectVideo(path)

    /** A picked GIF replaces any video. */
    fun selectDynamic(path: String) {
        uiState = uiState.copy(videoPath = "", imagePath = path, windowType = "DYNAMIC")
    }

    /** A trimmed video replaces any image. */
    fun selectVideo(path: String) {
        uiState = uiState.copy(videoPath = path, imagePath = "", windowType = "VIDEO")
    }

    /** The picked sound file. */
    fun updatePath(path: String) {
        uiState = uiState.copy(audioPath = path)
    }

    /** A still image from the device row, applied as UpdateStaticImageTask applies a picked one. */
    suspend fun loadStaticImage(path: String, onComplete: () -> Unit) {
        UpdateStaticImageTask(path, this, onComplete).invoke()
    }

    /**
     * Uploads one file and returns the storage's reply as JSON text (BluetoothPopupApi sends it on
     * as the popup's photo/video/audio object), or "" when the upload failed. Video and sound go
     * through QiniuUploader.uploadMedia ([isAudio] true), images through uploadImages; the uploader
     * emits (path, reply JSON) pairs.
     */
    suspend fun uploadMedia(mediaUri: String, isAudio: Boolean): String {
        return runCatching {
            val result = if (isAudio) {
                QiniuUploader.uploadMedia(arrayListOf(mediaUri)).awaitFirst()
            } else {
                QiniuUploader.uploadImages(arrayListOf(mediaUri)).awaitFirst()
            }
            val json = ((result as List<*>).firstOrNull() as? Pair<*, *>)?.second as? JSONObject
            json?.toString().orEmpty()
        }.getOrDefault("")
    }
}
