/*
 * Renders the headset advanced-settings screen: a title bar, two picker dialogs driven by
 * view-model flags, and a scrollable list of setting rows. The open-app and duration rows never
 * open their pickers directly; a tap sets viewModel.loading or viewModel.uploading to true and the
 * matching dialog composable reacts to it. Each picker callback writes the choice into the view
 * model, updates the stored row for selectedDevice found by address, and then clears the flag. The
 * music-app list is requested once on IO at first composition, and enhanced-mode and BLE
 * permission decisions are passed up to the caller through onEnhancedToggle and
 * onRequestBlePermission.
 */
package app.bluetooth.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.box.picai.R
import io.belvinor.android.box.data.MusicApp
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView
import app.core.AppHolder
import app.room.util.WidgetDatabase
import app.bluetooth.headset.BluetoothAdvancedSettingViewModel
import app.ui2.TitleBar
import app.dialog2.CloseDialogOpenVendorAppLambda
import app.dialog2.ConfigDialogNotCancelableLambda2
import app.dialog2.DismissDialogLambda
import app.dialog2.SystemAppCancelTipsLambda
import app.switchui.DescriptionSettingItem
import app.switchui.SwitchSettingItem
import app.task.SheetDialog
import app.widget10.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.device2.RomDetector

/**
 * onFinish runs from the title bar callback, onEnhancedToggle receives the state the user asked
 * for, and onRequestBlePermission is handed unchanged to ShowEnhancedModeDialog.
 */
@Composable
fun BluetoothAdvancedSetting(
    viewModel: BluetoothAdvancedSettingViewModel = viewModel(),
    onFinish: () -> Unit,
    onEnhancedToggle: (Boolean) -> Unit,
    onRequestBlePermission: (() -> Unit) -> Unit,
) {
    val context = LocalContext.current
    Column {
        TitleBar(stringResource(id = R.string.head_set_advanced_setting)) {
            onFinish()
        }

        // The Unit key runs this once per entry into composition, not on every recomposition; the
        // job runs in viewModelScope, not the effect's scope, so leaving the screen does not
        // cancel it.
        LaunchedEffect(Unit) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.navigationList()
            }
        }

        // loading.value is the first argument and both callbacks set it back to false, so it works
        // as this picker's open flag; the last argument gives the current selection.
        BluetoothNavigationFix(viewModel.loading.value, viewModel.musicAppList, { app: MusicApp ->
            viewModel.selectedMusicApp.value = app
            // If no device is selected, or the device has no stored row, only the in-memory
            // selection changes and nothing is written; the app is stored as JSON in the musicApp
            // column.
            viewModel.selectedDevice?.let { bluetoothDevice ->
                WidgetDatabase.getInstance(AppHolder.context).database.bluetoothAnimationDao()
                    .findByAddress(address = bluetoothDevice.address)?.also { db ->
                        WidgetDatabase.getInstance(AppHolder.context).database.bluetoothAnimationDao()
                            .update(
                                db.copy(
                                    musicApp = JsonUtils.toJson(app)
                                )
                            )
                    }
            }
            // Cleared after the write attempt, so the picker closes whether or not a row was
            // found.
            viewModel.loading.value = false
        }, { viewModel.loading.value = false }, viewModel.selectedMusicApp.value)

        //显示增强模式相关弹窗
        ShowEnhancedModeDialog(onRequestBlePermission)

        //时间选择器
        DismissDelayDialog(viewModel.uploading.value, {
            // tileCount is the value the duration row shows in seconds; the same number is saved
            // as dismissDelay for the selected device.
            viewModel.tileCount.value = it
            viewModel.selectedDevice?.let { bluetoothDevice ->
                WidgetDatabase.getInstance(AppHolder.context).database.bluetoothAnimationDao()
                    .findByAddress(address = bluetoothDevice.address)?.also { db ->
                        WidgetDatabase.getInstance(AppHolder.context).database.bluetoothAnimationDao()
                            .update(
                                db.copy(
                                    dismissDelay = it
                                )
                            )
                    }
            }
            // As with the app picker, uploading is cleared last, whether or not a row was updated.
            viewModel.uploading.value = false
        }, { viewModel.uploading.value = false })

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Spacer(modifier = Modifier.height(15.dp))
            // checked reads outsideVoiceEnabled, so the switch shows whatever the view model holds
            // after setOutsideVoice runs on the Main dispatcher.
            SwitchSettingItem(
                icon = R.drawable.ic_bluetooth_advanced_outside_voice,
                title = stringResource(id = R.string.bluetooth_advanced_setting_speakers),
                checked = viewModel.outsideVoiceEnabled.value,
                onSwitch = { v, _ ->
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.setOutsideVoice(v)
                    }
                })
            Spacer(modifier = Modifier.height(15.dp))
            // Tapping only raises loading, which opens the app picker above; the subtitle falls
            // back to an empty string when no app is selected.
            DescriptionSettingItem(
                Modifier.clickable {
                    viewModel.loading.value = true
                },
                R.drawable.ic_bluetooth_navigation,
                stringResource(id = R.string.bluetooth_advanced_setting_open_app),
                viewModel.selectedMusicApp.value?.name ?: ""
            )

            //增强模式设置
            Spacer(modifier = Modifier.height(15.dp))
            // checked follows viewModel.enabled, so the displayed state stays under the view
            // model's control.
            SwitchSettingItem(
                icon = R.drawable.ic_enhanced_mode,
                title = stringResource(id = R.string.bluetooth_advanced_setting_airpods),
                checked = viewModel.enabled.value,
                onSwitch = { bool, switchView ->
                    if (bool) {
                        // Turning on is not applied at once: the switch view is flipped back to
                        // off and the caller decides through onEnhancedToggle(true).
                        switchView?.setOpened(false)
                        onEnhancedToggle(true)
                    } else {
                        // Turning off is passed straight to the caller with no reset of the view.
                        onEnhancedToggle(false)
                    }
                })
            //关闭系统悬浮窗
            if (RomDetector.isVivo() || RomDetector.isOppo() || RomDetector.isXiaomi()) {
                Spacer(modifier = Modifier.height(15.dp))
                DescriptionSettingItem(
                    Modifier.clickable {
                        // The view is built first because the SheetDialog configuration needs it,
                        // and its listeners are set afterwards because they need the sheetDialog
                        // reference.
                        val dialogViewW =
                            BackgroundPermissionDialogView(context)
                        //创建弹窗
                        val sheetDialog = SheetDialog(context, SheetDialog.SheetParams().apply {
                            ConfigDialogNotCancelableLambda2(dialogViewW).invoke(this)
                        })
                        dialogViewW.apply {
                            topImageRes = R.drawable.ill_dialog_cancel_system_bg_dialog
                            confirmString = context.getString(R.string.dialog_cancel_system_bh_app_confirm)
                            cancelString = context.getString(R.string.dialog_cancel_text)
                            confirmClickListener = CloseDialogOpenVendorAppLambda(
                                context,
                                sheetDialog
                            )
                            title = this.context.getString(R.string.dialog_cancel_system_bh_app_title)
                            cancelClickListener = DismissDialogLambda(sheetDialog)
                            contentSpanBuilder = SystemAppCancelTipsLambda(
                                context,
                                dialogViewW
                            )
                            // Called only after every field is assigned, so it sees the final
                            // values.
                            refreshViews()
                        }
                        //展示弹窗
                        sheetDialog.show()
                    },
                    R.drawable.ic_bluetooth_close_system_bh,
                    stringResource(R.string.bluetooth_advanced_setting_close_system_alert),
                    "",
                )
            }

            //消散时间
            Spacer(modifier = Modifier.height(15.dp))
            // Tapping raises uploading to open the delay picker; the subtitle joins tileCount and
            // the unit string, so 3 gives "3" followed by the seconds unit.
            DescriptionSettingItem(
                Modifier.clickable {
                    viewModel.uploading.value = true
                },
                R.drawable.ic_dismiss_delay,
                stringResource(id = R.string.bluetooth_advanced_setting_duration),
                "${viewModel.tileCount.value}${context.getString(R.string.unit_second)}"
            )
        }
    }
}
