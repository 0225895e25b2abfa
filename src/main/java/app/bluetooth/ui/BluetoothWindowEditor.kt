/*
 * Builds the editor screen for publishing a headset pop-up, reading and writing one
 * UploadViewModel's uiState. Each media chip opens PictureSelector for a single item of its type,
 * and the result listener handed the view model, not this screen, writes the pick back; the screen
 * then recomposes from uiState. Title and description are plain EditText views whose watchers
 * receive both the view model and a local text state, and the submit button passes the view model
 * to SubmitClickHandler.
 */
package app.bluetooth.ui

import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bluetooth.headset.UploadViewModel
import app.bluetooth2.WindowThemes
import app.ui2.TitleBar
import app.widget10.GlideImageEngine
import com.box.picai.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

/**
 * The publish-to-square editor (BluetoothUploadActivity): pick the pop-up's video, GIF or still
 * image and its sound, choose a theme for an image, enter a title and a description, and submit
 * (SubmitClickHandler uploads the media and posts the pop-up). [onClose] leaves the editor.
 */
@Composable
fun BluetoothWindowEditor(onClose: () -> Unit) {
    // viewModel() without a key returns the owner's stored instance, so the picker listeners and
    // this screen share one uiState.
    val vm: UploadViewModel = viewModel()
    val context = LocalContext.current
    // uiState is backed by mutableStateOf, so reading it here subscribes the screen, and every
    // copy assigned by the view model or a listener recomposes it.
    val state = vm.uiState
    // remember keeps only the first title and desc; later changes to uiState do not reach these,
    // and they serve as the fields' starting text.
    val title = remember { mutableStateOf(state.title) }
    val desc = remember { mutableStateOf(state.desc) }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        TitleBar(title = stringResource(R.string.bluetooth_upload_title), onBackClick = onClose)
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(Modifier.height(15.dp))
            // Media type: each choice opens the picker for that type.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // A chip is highlighted when windowType equals its literal, as selectVideo and
                // selectDynamic set "VIDEO" and "DYNAMIC"; each picker allows one file and hides
                // the camera.
                EditorChip(stringResource(R.string.video_window), state.windowType == "VIDEO") {
                    PictureSelector.create(context)
                        .openGallery(SelectMimeType.ofVideo())
                        .isDisplayCamera(false)
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                        .forResult(VideoPickResultListener(context, vm))
                }
                EditorChip(stringResource(R.string.dynamic_image_window), state.windowType == "DYNAMIC") {
                    PictureSelector.create(context)
                        .openGallery(SelectMimeType.ofImage())
                        .isDisplayCamera(false)
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                        .forResult(ImagePickResultListener(vm))
                }
                // Still images open the same image picker as GIFs; only the result listener
                // differs.
                EditorChip(stringResource(R.string.static_image_window), state.windowType == "STATIC") {
                    PictureSelector.create(context)
                        .openGallery(SelectMimeType.ofImage())
                        .isDisplayCamera(false)
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                        .forResult(DialogPickResultListener(context, vm))
                }
            }
            Spacer(Modifier.height(8.dp))
            // Only "VIDEO" shows videoPath; "DYNAMIC", "STATIC" or any other value shows
            // imagePath, and an empty path falls back to the not-set text.
            val mediaPath = if (state.windowType == "VIDEO") state.videoPath else state.imagePath
            Text(
                text = mediaPath.ifEmpty { stringResource(R.string.bluetooth_media_not_set) },
                color = colorResource(R.color.color_cccccc),
                fontSize = 13.sp
            )

            // Sound (GIF and still image only; a video carries its own).
            if (state.windowType != "VIDEO") {
                Spacer(Modifier.height(15.dp))
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            PictureSelector.create(context)
                                .openGallery(SelectMimeType.ofAudio())
                                .isDisplayCamera(false)
                                .setMaxSelectNum(1)
                                .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                                .forResult(FileSelectCallback(vm))
                        },
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(stringResource(R.string.bluetooth_headset_add_voice), fontSize = 15.sp)
                    Text(state.getUploadStatus(), color = colorResource(R.color.color_cccccc), fontSize = 14.sp)
                }

                // Theme of the pop-up's frame.
                Spacer(Modifier.height(15.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The third item of each theme triple is unused here; a tap writes the key
                    // straight into uiState without going through a view-model method.
                    WindowThemes.themes.forEach { (key, name, _) ->
                        EditorChip(name, state.theme == key) {
                            vm.uiState = vm.uiState.copy(theme = key)
                        }
                    }
                }
            }

            Spacer(Modifier.height(15.dp))
            // The watcher gets both the view model and the title state; title.value here is only
            // the starting text, since the field's factory runs once.
            EditorField(stringResource(R.string.bluetooth_upload_title_hint), title.value) {
                it.addTextChangedListener(ViewModelTextWatcher(vm, title))
            }
            Spacer(Modifier.height(10.dp))
            EditorField(stringResource(R.string.bluetooth_upload_desc_hint), desc.value) {
                it.addTextChangedListener(StateTextWatcher(desc, vm))
            }

            Spacer(Modifier.height(25.dp))
            // The colour follows isUploadReady, but the click runs SubmitClickHandler in either
            // case, with an empty string as its argument and onClose passed along.
            Text(
                text = stringResource(R.string.bluetooth_upload_submit),
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(colorResource(if (state.isUploadReady()) R.color.dark_brown else R.color.color_cccccc))
                    .clickable { SubmitClickHandler(context, vm, onClose).invoke("") }
                    .padding(vertical = 12.dp),
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            )
            Spacer(Modifier.height(25.dp))
        }
    }
}

/**
 * Selected chips use white text on the dark brown fill; unselected ones use dark brown text on the
 * color_e6e6e6 fill.
 */
@Composable
internal fun EditorChip(text: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        fontSize = 14.sp,
        color = if (selected) Color.White else colorResource(R.color.dark_brown),
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) colorResource(R.color.dark_brown) else colorResource(R.color.color_e6e6e6))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}

/** A plain EditText (the watchers the editor uses are TextWatchers) showing [text] at first. */
@Composable
internal fun EditorField(hint: String, text: String, setUp: (EditText) -> Unit) {
    // No update block is given, so the view is built once and later changes to text or hint do not
    // reach it.
    AndroidView(
        factory = { ctx ->
            EditText(ctx).apply {
                this.hint = hint
                // setText runs before setUp adds any watcher, so the starting text does not fire
                // the watchers.
                setText(text)
                setUp(this)
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
}
