/*
 * Provides three Compose dialogs for Bluetooth headset setup: a four-page guide, an enhanced-mode
 * scan dialog and a media picker. The guide maps guideUiState.step to one GuideScreen page and
 * hands every button press to the caller's callbacks; it never changes the step itself. The
 * enhanced-mode dialog is shown only while BluetoothAdvancedSettingViewModel.saving is true, and
 * its result goes back through setEnabled. It starts a BLE scan only after requestBlePermission
 * runs its callback, and a 15-second timer that races the scan's first match to decide between
 * success and failure. The picker opens PictureSelector for video, GIF or still image and passes
 * the chosen path to updateVideo or updateImage.
 */
package app.bluetooth.ui

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.airpods.AirPodsScanner
import app.analytics.Tracker
import app.bluetooth.headset.BluetoothAdvancedSettingViewModel
import app.core.AppHolder
import app.devicecompat.DeviceCompatPermission
import app.device2.RomDetector
import app.looker.LookerStatus
import app.sentry.SentryExceptionReporter
import app.widget10.ChannelResolver
import app.widget10.CpuInfoReader
import app.widget10.GlideImageEngine
import app.widget10.OverlayPermissions
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every page, the fallback included, sends its close action to intentToSettingPage. Each page
 * passes its own index as step with a fixed stepCount of 4, and only step 3 sets isLastStep.
 */
@Composable
fun BluetoothStepDialog(
    guideUiState: BluetoothGuideUiState,
    onBluetoothStep: () -> Unit,
    onOverplayPermissionStep: () -> Unit,
    intentToSettingPage: () -> Unit,
    showDeviceSelectDialog: () -> Unit,
) {
    // This composition context is used only by the step 3 overlay checks and the permission
    // screen. Page text comes from AppHolder.context.
    val context = LocalContext.current
    when (guideUiState.step) {
        0 -> {
            val title = "第一步"
            val description =
                AppHolder.context.getString(R.string.bluetooth_headset_permission_tips_first_subtitle)
            val btnText =
                AppHolder.context.getString(R.string.bluetooth_headset_permission_tips_first_btn_text)
            // The step 0 button only calls onBluetoothStep; moving to the next page depends on the
            // caller updating guideUiState.
            GuideScreen(
                title = title,
                description = description,
                imageRes = R.drawable.ill_bluetooth_step1,
                btnText = btnText,
                step = 0,
                stepCount = 4,
                isLastStep = false,
                onCloseClick = intentToSettingPage,
                onClick = {
                    onBluetoothStep()
                }
            )
        }

        1 -> {
            val device =
                AppHolder.context.getString(R.string.bluetooth_headset_permission_tips_second_btn_text)
            // The step 1 button opens the caller's device selection dialog instead of moving to
            // the next step.
            GuideScreen(
                title = "第二步",
                description = AppHolder.context.getString(R.string.bluetooth_headset_permission_tips_second_subtitle),
                imageRes = R.drawable.ill_bluetooth_step2,
                btnText = device,
                step = 1,
                stepCount = 4,
                isLastStep = false,
                onCloseClick = intentToSettingPage,
                onClick = {
                    showDeviceSelectDialog()
                }
            )
        }

        2 -> {
            val permission =
                AppHolder.context.getString(R.string.bluetooth_headset_permission_tips_third_btn_text)
            // The step 2 button hands the overlay permission request to onOverplayPermissionStep.
            GuideScreen(
                title = "第三步",
                description = AppHolder.context.getString(R.string.bluetooth_headset_permission_tips_third_subtitle),
                imageRes = R.drawable.ill_bluetooth_step3,
                btnText = permission,
                step = 2,
                stepCount = 4,
                isLastStep = false,
                onCloseClick = intentToSettingPage,
                onClick = {
                    onOverplayPermissionStep()
                }
            )
        }

        3 -> {
            val openApp =
                AppHolder.context.getString(R.string.bluetooth_headset_permission_tips_fourth_btn_text)
            GuideScreen(
                title = "第四步",
                description = AppHolder.context.getString(R.string.bluetooth_headset_permission_tips_fourth_subtitle),
                imageRes = R.drawable.ill_bluetooth_step4,
                btnText = openApp,
                step = 3,
                stepCount = 4,
                isLastStep = true,
                onCloseClick = intentToSettingPage,
                onClick = {
                    runCatching {
                        // The ROM checks run in order, and the first match wins. Oppo goes
                        // straight to the settings page without any overlay check. MIUI and Vivo
                        // first check their own overlay permission and open the
                        // DeviceCompatPermission screen if it is missing. For example, on a Vivo
                        // phone without the permission, openPermissionSettings runs and
                        // intentToSettingPage does not. Any other ROM goes straight to the
                        // settings page.
                        if (RomDetector.isOppo()) {
                            intentToSettingPage()
                        } else if (CpuInfoReader.isMiui()) {
                            if (!OverlayPermissions.hasMiuiOverlayPermission(context)) {
                                DeviceCompatPermission(context).openPermissionSettings()
                            } else {
                                intentToSettingPage()
                            }
                        } else if (RomDetector.isVivo()) {
                            if (!OverlayPermissions.hasVivoOverlayPermission(context)) {
                                DeviceCompatPermission(context).openPermissionSettings()
                            } else {
                                intentToSettingPage()
                            }
                        } else {
                            intentToSettingPage()
                        }
                    }.getOrElse {
                        // Any exception thrown in the ROM branches ends up here. It is sent to
                        // Sentry only when Looker is installed and not disabled; if Looker is
                        // installed but disabled, nothing is logged. The toast suggesting the user
                        // skip the step is shown in every failure case.
                        val reporter = SentryExceptionReporter(it)
                        if (LookerStatus.installed) {
                            if (!LookerStatus.disabled) {
                                reporter.invoke()
                            }
                        } else {
                            Log.e("Looker", "logException" + "Looker Not Installed!! when ")
                        }
                        ToastUtils.showShort("出了一些问题，您可以选择跳过该步骤")
                    }
                }
            )
        }

        else -> {
            // Unknown step: render an empty guide page whose button does nothing
            GuideScreen(
                title = "",
                description = "",
                imageRes = 0,
                btnText = "",
                step = guideUiState.step,
                stepCount = 4,
                isLastStep = false,
                onCloseClick = intentToSettingPage,
                onClick = {}
            )
        }
    }
}


/**
 * Composes nothing unless viewModel.saving is true. requestBlePermission receives the scan-start
 * lambda and is expected to call it once BLE permission is available.
 */
@Composable
fun ShowEnhancedModeDialog(requestBlePermission: (() -> Unit) -> Unit) {
    val viewModel: BluetoothAdvancedSettingViewModel = viewModel()
    val context = LocalContext.current
    if (viewModel.saving.value) {
        // The three remember blocks below capture the enabled value from the first composition
        // only. If enabled is already true, the dialog opens in the success state; otherwise it
        // opens in the scanning state with the search icon.
        val successed = viewModel.enabled.value
        val title = remember {
            mutableStateOf(
                if (successed) context.getString(R.string.bluetooth_enhanced_mode_dialog_title)
                else context.getString(R.string.bluetooth_enhanced_mode_dialog_title_scan)
            )
        }
        val subtitle = remember {
            mutableStateOf(
                if (successed) context.getString(R.string.bluetooth_enhanced_mode_dialog_subtitle_success)
                else context.getString(R.string.bluetooth_enhanced_mode_dialog_subtitle_scan)
            )
        }
        val drawableId = remember {
            mutableStateOf(
                if (successed) R.drawable.ill_bluetooth_enhance_success
                else R.drawable.ill_search_progress
            )
        }
        // Holds the BluetoothAdapter from the system BluetoothManager, looked up once while the
        // dialog stays in composition.
        val mac = remember {
            val bluetoothManager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            bluetoothAdapter
        }
        val bluetoothScanner = remember {
            mac.bluetoothLeScanner
        }
        // Timeout job, cancelled once a headset has been found
        var job: Job? = null
        // The scanner is remembered so that the same callback instance reaches startScan and both
        // stopScan calls; Android stops a scan by matching that callback. The remember lambda and
        // the timeout effect are both created in the first composition, so they share that
        // composition's job variable.
        val scanner = remember {
            // On a match, the dialog switches to the success icon and text, stores enabled as
            // true, records the success event, and cancels the timeout so the failure state cannot
            // replace the success state later.
            AirPodsScanner(bluetoothScanner) {
                Log.d("wtf", "搜索到${it.describe()}")
                drawableId.value = R.drawable.ill_bluetooth_enhance_success
                title.value = context.getString(R.string.bluetooth_enhanced_mode_dialog_title)
                subtitle.value =
                    context.getString(R.string.bluetooth_enhanced_mode_dialog_subtitle_success)
                viewModel.setEnabled(true)
                Tracker.trackEvent("bluetooth_headset_enhance_success") { }
                job?.cancel()
            }
        }
        // Each LaunchedEffect(Unit) runs once when the dialog enters composition and is cancelled
        // when saving becomes false. The scan uses low-latency mode with a 1 ms report delay and
        // is filtered by AirPodsHelper's scan filters.
        LaunchedEffect(Unit) {
            requestBlePermission {
                val scanSettings =
                    ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setReportDelay(1L).build()
                bluetoothScanner.startScan(
                    AirPodsScanner.AirPodsHelper.createScanFilters(),
                    scanSettings, scanner
                )
            }
        }
        LaunchedEffect(Unit) {
            // Give up scanning after 15 seconds and show the failure state
            job = launch(Dispatchers.Default) {
                // The delay is 15 * 1000 = 15000 ms.
                delay(15 * 1000L)
                // stopScan is wrapped in runCatching so that a failing stop still lets the failure
                // state and setEnabled(false) run.
                runCatching { bluetoothScanner?.stopScan(scanner) }
                Log.d("wtf", "扫描15秒结束")
                drawableId.value = R.drawable.ill_bluetooth_enhance_failed
                title.value = context.getString(R.string.bluetooth_enhanced_mode_dialog_connect_failed)
                subtitle.value =
                    context.getString(R.string.bluetooth_enhanced_mode_dialog_connect_failed_subtitle)
                viewModel.setEnabled(false)
            }
        }
        // Dismissing the dialog stops the scan and then clears saving. Clearing saving removes
        // this content and cancels both effects, including a pending timeout.
        TitledInfoDialog(
            title = title.value,
            subtitle = subtitle.value,
            iconRes = drawableId.value
        ) {
            runCatching { bluetoothScanner.stopScan(scanner) }
            viewModel.saving.value = false
        }
    }

}

/**
 * Composes nothing while show is false. The option order fixes the meaning of each index in
 * onItemClick: 0 is video, 1 is GIF and 2 is still image. The clear action goes directly to
 * onClear.
 */
@Composable
fun ShowMediaPickerDialog(
    show: Boolean,
    updateVideo: (String) -> Unit,
    updateImage: (String) -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    if (show) {
        val window = stringResource(R.string.set_bluetooth_window_animation)
        OptionListDialog(
            showClear = true,
            onDismissRequest = onDismiss,
            title = window,
            iconRes = if (ChannelResolver.isGooglePlay()) null else R.drawable.ill_bluetooth_headset_join_qq_group_tips,
            options = arrayListOf(
                stringResource(R.string.video_window),
                stringResource(R.string.dynamic_image_window),
                stringResource(R.string.static_image_window),
            ),
            onItemClick = {
                when (it) {
                    // Each gallery opens without the camera entry, allows one selection, loads in
                    // pages and uses the shared Glide image engine. The chosen video path goes to
                    // updateVideo.
                    0 -> {
                        PictureSelector.create(context)
                            .openGallery(SelectMimeType.ofVideo())
                            .isDisplayCamera(false)
                            .setMaxSelectNum(1)
                            .isPageStrategy(true)
                            .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                            .forResult(
                                VideoSelectCallback(context) {
                                    updateVideo(it)
                                })
                    }

                    // Both the GIF option and the still image option report through updateImage,
                    // so the callback alone does not tell the caller which kind was picked.
                    1 -> {
                        PictureSelector.create(context)
                            .openGallery(SelectMimeType.ofImage())
                            .isDisplayCamera(false)
                            .setMaxSelectNum(1)
                            .isPageStrategy(true)
                            .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                            .isGif(true)
                            .setQueryFilterListener {
                                // Each queried item's duration is compared against 8 * 1000 =
                                // 8000.
                                it.duration <= 8 * 1000
                            }
                            .forResult(GifSelectCallback { gifPath ->
                                updateImage(gifPath)
                            })
                    }

                    // With isGif(false), this option is limited to non-GIF images; the path
                    // arrives through ImageSelectCallback.
                    2 -> {
                        PictureSelector.create(context)
                            .openGallery(SelectMimeType.ofImage())
                            .isDisplayCamera(false)
                            .setMaxSelectNum(1)
                            .isPageStrategy(true)
                            .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                            .isGif(false)
                            .forResult(
                                ImageSelectCallback(
                                    callback = {
                                        updateImage(it)
                                    })
                            )
                    }


                }
            },
            onClear = onClear
        )
    }
}
