/*
 * Lays out the headset pop-up settings screen in Compose: four flows from the headset view model
 * are collected here and drive a settings list, an optional step guide and a set of dialogs shown
 * over it. Rows in the list and buttons in the dialogs only flip flags on dialogUiStateFlow or
 * call view-model methods, so whether a dialog shows is decided by those flags. Actions that need
 * Bluetooth or overlay permission run as callbacks of the permission checkers passed in, with
 * Bluetooth checked before overlay where both are needed. The island probe, the matching service
 * and the island's position page are started and stopped here with the composition's context.
 */
package app.bluetooth.ui

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bluetooth.headset.BluetoothAdvancedSettingViewModel
import app.bluetooth.headset.BluetoothHeadsetViewModel
import app.bluetooth2.WindowThemes
import app.dialog2.BluetoothHeadsetTipsDialogCreator
import app.task.SheetDialog
import app.widget10.AppHelper
import app.widget10.AppUtils
import app.widget10.SettingsStore
import com.box.picai.R
import io.belvinor.android.box.ui.bluetooth.BluetoothMatchingService
import io.belvinor.android.box.ui.bluetooth.DynamicIslandLocationSettingActivity
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth
import io.belvinor.android.box.ui.photo.BluetoothHeadsetBgPermissionTipsDialogView

/**
 * The headset pop-up settings page (BluetoothSettingFragment): the 4-step guide while it is needed,
 * the settings list (HeadsetSettingsContent) and the dialogs its rows open — paired-device picker,
 * media picker, theme picker, custom name, import by code and fault detection.
 *
 * The view models default to the ones of the hosting fragment's view-model store.
 */
@Composable
fun BluetoothSettingsPage(
    headsetViewModel: BluetoothHeadsetViewModel?,
    advancedViewModel: BluetoothAdvancedSettingViewModel?,
    getBoundedDevices: suspend () -> Any?,
    onAddWidget: () -> Unit,
    onAdvancedSetting: () -> Unit,
    onLoadDevices: () -> Unit,
    onStoragePermission: () -> Unit,
    checkBluetoothPermission: (() -> Unit) -> Unit,
    checkOverlayPermission: (() -> Unit) -> Unit,
) {
    // A view model passed in by the caller is used first; otherwise viewModel() returns the
    // instance stored for this screen's owner, so recompositions keep the same one.
    val vm = headsetViewModel ?: viewModel<BluetoothHeadsetViewModel>()
    val context = LocalContext.current
    // Each collectAsState read subscribes the page, so a new value in any of these flows
    // recomposes the body below.
    val settingUiState by vm.headsetUiState.collectAsState()
    val dialogUiState by vm.dialogUiState.collectAsState()
    val guideUiState by vm.guideUiState.collectAsState()
    val trailUiState by vm.contentState.collectAsState()

    // The paired devices are read once when the page enters composition.
    LaunchedEffect(Unit) {
        // The cast checks only that the result is a List, not its element types; a null or
        // non-list result leaves the device list unchanged.
        @Suppress("UNCHECKED_CAST")
        val devices = getBoundedDevices() as? List<Bluetooth>
        if (devices != null) {
            vm.updateDevices(devices)
        }
    }

    // The settings list is declared first, and the guide and the dialogs declared after it show
    // over it.
    Box(Modifier.fillMaxSize()) {
        // hasPermission is true only when both the Bluetooth and the overlay flag are set;
        // backgroundDesc falls back to "" when the stored theme key matches no entry in
        // WindowThemes.themes.
        HeadsetSettingsContent(
            settingUiState = settingUiState,
            deviceName = settingUiState.deviceName,
            customDeviceName = settingUiState.customDeviceName,
            hasPermission = guideUiState.hasBluetoothPermission && guideUiState.hasOverlayPermission,
            showVoiceSetting = settingUiState.hasVideoOrImage(),
            isEnabled = settingUiState.enable,
            showOneTips = vm.bgPermissionTipsNeverClick.value,
            isDynamicIslandOpen = vm.dynamicIslandOpen.value,
            onSwitchToggle = { enable ->
                if (enable) {
                    // Turning the pop-up on needs Bluetooth and overlay permission first.
                    checkBluetoothPermission { checkOverlayPermission { vm.setEnable(true) } }
                } else {
                    // Switching off needs no permission, so it goes straight to the view model.
                    vm.setEnable(false)
                }
            },
            showHeadsetDialog = {
                onLoadDevices()
                vm.showLoading()
            },
            onUploadClick = {
                vm.dialogUiStateFlow.value = vm.dialogUiState.value.copy(showUploadMediaDialog = true)
            },
            onUploadAudioClick = { path -> vm.setAudioPath(path) },
            onPermissionClick = {
                checkBluetoothPermission { checkOverlayPermission { vm.updateGuideStep() } }
            },
            onCustomDeviceName = {
                vm.dialogUiStateFlow.value = vm.dialogUiState.value.copy(showCustomDeviceNameDialog = true)
            },
            onPreviewClick = {
                vm.dialogUiStateFlow.value = vm.dialogUiState.value.copy(showThemeSelectDialog = true)
            },
            onAddWidgetClick = onAddWidget,
            onAddvancedSettingClick = onAdvancedSetting,
            showTrail = trailUiState.isOnTrailing,
            trailText = trailUiState.trailingContent,
            onTrailClick = { vm.triggerTrial() },
            backgroundDesc = WindowThemes.themes.firstOrNull { it.first == settingUiState.theme }?.second ?: "",
            onBackgroundClick = {
                vm.dialogUiStateFlow.value = vm.dialogUiState.value.copy(showThemeSelectDialog = true)
            },
            // The island row switches the island on or off. Switched on (overlay permission
            // first), it opens the island's position page, which starts the island.
            onDynamicIslandClick = {
                if (vm.dynamicIslandOpen.value) {
                    // The stored key and the view-model state change together, so the row's switch
                    // and the saved setting agree before stopDynamicProbe is called.
                    SettingsStore.put("key_bluetooth_headset_dynamic_island_is_open", false)
                    vm.dynamicIslandOpen.value = false
                    AppHelper.stopDynamicProbe(context)
                } else checkOverlayPermission {
                    SettingsStore.put("key_bluetooth_headset_dynamic_island_is_open", true)
                    vm.dynamicIslandOpen.value = true
                    val intent = Intent(context, DynamicIslandLocationSettingActivity::class.java)
                    AppUtils.addNewTaskFlag(context, intent)
                    context.startActivity(intent)
                }
            },
            onBackgroundPermissionClick = {
                val view = BluetoothHeadsetBgPermissionTipsDialogView(context)
                SheetDialog(context, SheetDialog.SheetParams().apply {
                    // The creator fills the SheetParams with the tips view inside apply, before
                    // SheetDialog is built and shown.
                    BluetoothHeadsetTipsDialogCreator(view).invoke(this)
                }).show()
            },
            // Importing saves the item's media, so storage permission comes first; once granted the
            // import dialog opens (StoragePermissionAction → ResetStateAction).
            onImportClick = onStoragePermission,
            updateEnhancedStabilityIsClicked = { clicked -> vm.setBgPermissionTipsClicked(clicked) },
            onMatchingModeClick = {
                vm.dialogUiStateFlow.value = vm.dialogUiState.value.copy(showMatchingDialog = true)
            }
        )

        // The guide is composed only while needShowGuide holds; each step runs its action as the
        // callback of a permission check, and intentToSettingPage calls dismissBluetoothGuide.
        if (guideUiState.needShowGuide) {
            BluetoothStepDialog(
                guideUiState = guideUiState,
                onBluetoothStep = { checkBluetoothPermission { onLoadDevices() } },
                onOverplayPermissionStep = { checkOverlayPermission { ResetSettingsAction(vm).invoke() } },
                intentToSettingPage = { vm.dismissBluetoothGuide() },
                showDeviceSelectDialog = {
                    onLoadDevices()
                    vm.showLoading()
                }
            )
        }

        // Unlike the guide, this dialog is always composed and takes its visibility from the show
        // flag; a tap both selects the device and calls updateGuideStep, and selectedAddress is
        // null while no device is chosen.
        BluetoothDeviceSelectDialog(
            show = dialogUiState.showDeviceSelectDialog,
            pairedDevices = settingUiState.pairedDevices,
            onClick = { device ->
                vm.selectDevice(device)
                vm.updateGuideStep()
            },
            onRefresh = onLoadDevices,
            onDismissRequest = { vm.showDialog() },
            selectedAddress = settingUiState.selectedDevice?.address
        )

        // ResetDeviceStateAction(vm) is passed as the clear callback itself; video and image picks
        // go to separate setters.
        ShowMediaPickerDialog(
            show = dialogUiState.showUploadMediaDialog,
            updateVideo = { path -> vm.setVideoPath(path) },
            updateImage = { path -> vm.setImagePath(path) },
            onClear = ResetDeviceStateAction(vm),
            onDismiss = { vm.hideTip() }
        )

        // Previewing applies the theme and keeps the dialog open; choosing applies it and clears
        // only showThemeSelectDialog, since copy keeps every other flag as it was.
        BluetoothThemeSelectDialog(
            show = dialogUiState.showThemeSelectDialog,
            selectedTheme = settingUiState.theme,
            themes = WindowThemes.themes,
            onPreviewClick = { theme -> vm.setWindowTheme(theme) },
            onItemClick = { theme ->
                vm.setWindowTheme(theme)
                vm.dialogUiStateFlow.value = vm.dialogUiState.value.copy(showThemeSelectDialog = false)
            },
            onDismiss = {
                vm.dialogUiStateFlow.value = vm.dialogUiState.value.copy(showThemeSelectDialog = false)
            }
        )

        // The current device name is the hint; confirming stores the custom name before the dialog
        // is dismissed.
        DeviceNameDialog(
            visible = dialogUiState.showCustomDeviceNameDialog,
            title = stringResource(R.string.bluetooth_headset_custom_name),
            hint = settingUiState.deviceName,
            onDismissRequest = { vm.dismissDialog() },
            onDeviceNameConfirmClick = { name ->
                vm.setCustomDeviceName(name)
                vm.dismissDialog()
            }
        )

        // This dialog is composed only while its flag is set; cancelling, dismissing from outside
        // and confirming all call logDialogState first, and confirming then passes the code with
        // the "CODE" source and two empty callbacks.
        if (dialogUiState.showImportWindowDialog) {
            Dialog(
                onDismissRequest = { vm.logDialogState() },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                InputDialogContent(
                    onCancel = { vm.logDialogState() },
                    style = 0,
                    title = stringResource(R.string.bluetooth_headset_import_title),
                    onConfirm = { code ->
                        vm.logDialogState()
                        vm.importByCode(code, "CODE", {}, {})
                    },
                    placeholder = stringResource(R.string.bluetooth_headset_import_hint)
                )
            }
        }

        // Fault detection: while the dialog shows, BluetoothMatchingService reports the next headset
        // that connects (RematchingEvent → popupState), which the dialog then offers to bind.
        val detected = vm.popupState.value
        // detected is read on every recomposition, so a new popupState value shows up in the open
        // dialog; onDismiss clears it with resetPopup and stops the service that onShow started.
        MatchingBluetoothDialog(
            show = dialogUiState.showMatchingDialog,
            onShow = { context.startService(Intent(context, BluetoothMatchingService::class.java)) },
            address = detected.address,
            name = detected.name,
            onDismiss = {
                vm.resetPopup()
                context.stopService(Intent(context, BluetoothMatchingService::class.java))
            }
        )

        // The enhanced-mode scan dialog shows itself while the advanced settings' saving flag is set.
        ShowEnhancedModeDialog(checkBluetoothPermission)
    }
}
