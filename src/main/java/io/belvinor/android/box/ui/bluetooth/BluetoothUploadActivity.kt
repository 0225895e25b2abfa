/*
 * Compose screen for headset animation content, backed by an UploadViewModel. When an intent
 * carries a non-empty bl_hs_address, it shows a loading dialog, reads that headset's saved row
 * from the widget database and pushes the row's title, subtitle and media into the view model.
 * Media is picked in this order: an image path first (a GIF is set directly, any other image is
 * loaded on an IO coroutine), then a video path. The dialog is closed once the chosen branch
 * finishes, or at once when there is no row or no media.
 */
package io.belvinor.android.box.ui.bluetooth

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import app.bluetooth.headset.CallbackThunk
import app.bluetooth.headset.UploadViewModel
import app.core.AppHolder
import app.room.util.WidgetDatabase
import app.ui.theme.ThemeProvider
import app.util.DialogUtils
import io.belvinor.android.box.base.BaseActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BluetoothUploadActivity : BaseActivity() {

    /**
     * Created on first value and scoped to this activity's ViewModelStore, so it survives
     * configuration changes.
     */
    val viewModelLazy = ViewModelLazy(
        UploadViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Runs the base callback first and then handles the address. A null or empty address skips
     * everything, so no dialog is shown.
     */
    override fun getIntentCallback(): (Intent) -> Unit = { intent ->
        super.getIntentCallback().invoke(intent)
        intent.getStringExtra("bl_hs_address")?.takeIf { it.isNotEmpty() }?.let { hsAddress ->
            val dialog = DialogUtils.showLoadingDialog(this)
            val viewModel = viewModelLazy.value
            val onDone: () -> Unit = { dialog.dismiss() }

            // Restore the saved animation settings of this headset, then close the loading dialog
            val data = WidgetDatabase.getInstance(AppHolder.context).database
                .bluetoothAnimationDao().findByAddress(hsAddress)
            if (data != null) {
                // The row's texts: the name the user gave the headset, and the device's own name.
                if (data.customDeviceName.isNotEmpty()) {
                    viewModel.setTitle(data.customDeviceName)
                }
                if (data.deviceName.isNotEmpty()) {
                    viewModel.setSubtitle(data.deviceName)
                }
                if (data.imagePath.isNotEmpty()) {
                    // The extension check ignores case, so photo.GIF counts as a GIF. Locale.ROOT
                    // keeps the lowercasing independent of the device language.
                    if (data.imagePath.lowercase(Locale.ROOT).endsWith(".gif")) {
                        viewModel.setGifPath(data.imagePath)
                        onDone()
                    } else {
                        val path = data.imagePath
                        // The dialog is not dismissed on this branch. Closing it is left to the
                        // callback handed to loadStaticImage.
                        val onImageLoaded = CallbackThunk(DismissDialogAction(dialog))
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.loadStaticImage(path, onImageLoaded)
                        }
                    }
                } else if (data.videoPath.isNotEmpty()) {
                    viewModel.setAnimation(data.videoPath)
                    onDone()
                } else {
                    onDone()
                }
            } else {
                onDone()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemeProvider.ProvideTheme {
                UploadScreenContent(this)()
            }
        }
    }
}
