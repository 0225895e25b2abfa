/*
 * Renders a small Bluetooth home-screen widget as a single bitmap built from stored settings, the
 * phone battery level and the battery temperature. Default rendering and data rendering both run
 * updateViews. It puts the bitmap into the image view and makes a click open the Bluetooth widget
 * activity.
 */
package app.widget7

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.widget.RemoteViews
import app.bluetooth.BluetoothWidgetRenderer
import app.core.AppHolder
import app.widget10.DeviceInfoUtils
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.ui.bluetooth.BluetoothWidgetActivity

class BluetoothWidget(context: Context) : BaseBoxWidget<Unit>(
    context = context,
    provider = Widget2x2ClassResolver::class,
    layoutRes = R.layout.app_widget_bluetooth,
    trackName = "bluetooth"
) {
    override fun getWidgetType(): String = "bluetooth"

    /**
     * 小工具尺寸
     */
    override fun getWidgetFamily(): String = "small"

    val widgetName: String = "bluetooth"

    /**
     * Shared by renderData and renderDefault, so both paths draw identical output. widgetId is
     * passed both as the click request code and as the widget id.
     */
    fun updateViews(views: RemoteViews, widgetId: Int) {
        val bluetoothDevice: Boolean = SettingsStore.get(false, "key_is_bluetooth_device_connected")
        val bluetoothWidgetStyle: Int = SettingsStore.get(0, "key_bluetooth_widget_style")
        val batteryPercentage: Int = SettingsStore.get(-1, "key_bluetooth_battery_level")
        // The temperature below comes from the sticky battery broadcast: registerReceiver with a
        // null receiver returns the last ACTION_BATTERY_CHANGED intent. EXTRA_TEMPERATURE is in
        // tenths of a degree, so 305 becomes 30.5 and then truncates to 30. A missing intent
        // yields 0.
        val phoneBatteryLevel = DeviceInfoUtils.getBatteryLevel()
        // 电池温度，摄氏度C
        val batteryTemperature =
            (AppHolder.context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                ?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0).div(10f).toInt()

        // 创建蓝牙样式图片
        val bluetoothBitmap = BluetoothWidgetRenderer.createWidgetBitmap(
            context = context,
            widgetStyle = bluetoothWidgetStyle,
            bluetoothDeviceConnected = bluetoothDevice,
            phoneBatteryLevel = phoneBatteryLevel,
            batteryTemperature = batteryTemperature,
            batteryPercentage = batteryPercentage
        )
        // RemoteViews carries the bitmap to the host, replacing the image on every update.
        views.setImageViewBitmap(R.id.ivDetail, bluetoothBitmap)
        // 添加点击动作
        views.setClickIntent(
            R.id.ivDetail,
            BluetoothWidgetActivity::class.java,
            requestCode = widgetId,
            widgetId = widgetId
        )
    }

    /**
     * Nothing to load; updateViews reads current values on each render.
     */
    override fun loadDefaultData() = Unit

    override suspend fun renderData(views: RemoteViews, data: Unit, widgetId: Int) {
        updateViews(views, widgetId)
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        updateViews(views, widgetId)
    }

    /**
     * Does nothing; each render already reads fresh settings and battery state.
     */
    override suspend fun refreshData(appWidgetId: Int?) {}
}
