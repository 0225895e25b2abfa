/*
 * Shows a widget style picker with preview bitmaps and applies the chosen style. Preview bitmaps
 * for styles 0 and 1 are built once with fixed sample battery values. On confirm, if a small
 * bluetooth widget already exists, it is updated in place. Otherwise the stored connection state
 * is reset and the add-widget flow starts with the activity's widgetData. showStyleTip is cleared
 * while the confirm work runs and set back afterwards.
 */
package io.belvinor.android.box.ui.bluetooth

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import app.bluetooth.createWidgetBitmap
import app.bluetooth.headset.WidgetStyleViewModel
import app.bluetooth.ui.previewContent
import app.ui2.TitleBar
import app.widget10.AppHelper
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import app.widget6.WidgetHelper
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class WidgetContent(
    private val context: Context,
    private val activity: BluetoothWidgetActivity,
    private val widgetState: WidgetStyleViewModel
) {
    @Composable
    operator fun invoke() {
        // remember keeps the two bitmaps across recompositions, so they are drawn only once. Both
        // use the same sample state: charging at 75 for level, max and min.
        val widgetStyleBitmaps = remember {
            arrayOf(
                createWidgetBitmap(
                    context,
                    0,
                    charging = true,
                    maxBattery = 75,
                    minBattery = 75,
                    batteryLevel = 75
                ),
                createWidgetBitmap(
                    context,
                    1,
                    charging = true,
                    maxBattery = 75,
                    minBattery = 75,
                    batteryLevel = 75
                )
            ).toList()
        }
        Column {
            TitleBar(
                "",
                backgroundColor = colorResource(R.color.color_F2F2F2),
                onBackClick = { activity.finish() }
            )
            // The style value indexes the list directly, so it must be 0 or 1.
            val bitmap = widgetStyleBitmaps[widgetState.getWidgetStyle()];

            previewContent(
                bitmap = bitmap,
                enabled = widgetState.showStyleTip.value,
                styles = widgetStyleBitmaps,
                selectedIndex = widgetState.getWidgetStyle(),
                isUpdate = WidgetHelper.hasWidget(activity, "bluetooth", "small"),
                onStyleClick = { widgetState.setWidgetStyle(it) },
                onConfirmClick = {
                    // 更改挂件样式后，不走添加流程
                    if (WidgetHelper.hasWidget(activity, "bluetooth", "small")) {
                        widgetState.showStyleTip.value = false
                        // Written before the refresh calls below, so the new style is already
                        // stored when they run.
                        SettingsStore.putStoredValue(
                            "key_bluetooth_widget_style",
                            widgetState.getWidgetStyle()
                        )
                        BoxWidgetManager.updateBluetoothWidgets()
                        // The widgets are updated first, then a broadcast is sent with the
                        // activity as context.
                        BoxWidgetManager.sendUpdateBroadcast(activity)
                        widgetState.showStyleTip.value = true
                        ToastUtils.showShort("修改成功")
                        // The user is sent to the home screen before this activity closes.
                        AppHelper.goToHome(activity)
                        activity.finish()
                    } else {
                        // When widgetData is null, confirming does nothing, and showStyleTip keeps
                        // its value.
                        activity.widgetData?.let { widgetData ->
                            widgetState.showStyleTip.value = false
                            // Clears the connected flag and stores a -1 battery level before
                            // adding the widget, so it starts from these reset values.
                            SettingsStore.putStoredValue(
                                "key_is_bluetooth_device_connected",
                                false
                            )
                            SettingsStore.putStoredValue(
                                "key_bluetooth_battery_level",
                                -1
                            )
                            SettingsStore.putStoredValue(
                                "key_bluetooth_widget_style",
                                widgetState.getWidgetStyle()
                            )
                            // onDone restores the tip and closes the activity. onVipDone only
                            // restores the tip and leaves the activity open.
                            AppHelper.addWidget(
                                context,
                                widgetData,
                                0,
                                null,
                                true,
                                onDone = {
                                    widgetState.showStyleTip.value = true
                                    activity.finish()
                                },
                                onVipDone = {
                                    widgetState.showStyleTip.value = true
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}
