/*
 * Keeps system status widgets in step with device broadcasts. onReceive turns each handled action
 * (connectivity, SIM state, battery, Bluetooth, Wi-Fi and location providers) into one value, then
 * hands a RemoteViews edit to six group updaters in a fixed order. Each updater checks that its
 * widget group exists, inflates that group's layout, applies the edit and pushes it with
 * partiallyUpdateAppWidget, so only the views it touches change. Two groups get their widget ids
 * from WidgetDatabase rows; the other four ask AppWidgetManager for the ids of a provider
 * component.
 */
package app.widget11

import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.view.View
import android.widget.RemoteViews
import app.util.logD
import app.room.util.WidgetDatabase
import app.widget10.getOperatorName
import app.widget10.isMobileDataEnabled
import app.widget6.hasWidget
import app.widget6.hasWidgetOfType
import com.box.picai.R
import kclass.ClientRef
import kclass.NetRef
import kclass.NetworkRef
import kclass.ServerRef

/**
 * Holds the widget manager and the last battery percentage between broadcasts delivered to this
 * same instance.
 */
class SystemInfoReceiver: BroadcastReceiver() {
    /**
     * Filled on the first onReceive call. The updaters use it with a safe call, so any updater run
     * while it is still null builds views but pushes nothing.
     */
    @JvmField
    var appWidgetManager: AppWidgetManager? = null
    /**
     * Last battery percentage pushed to the widgets. It starts at 0, so a first reading of 0%
     * sends nothing, while any other first reading is pushed.
     */
    @JvmField
    var batteryLevel = 0

    /**
     * Refreshes the dark medium widgets. It returns at once when none exist; otherwise it builds
     * one RemoteViews from the dark layout, lets update add its view actions, and sends that same
     * object to every row the database returns for this style and size.
     */
    fun updateDarkMediumWidgets(context: Context, update: RemoteViews.() -> Unit){
        try {
            // hasWidget is checked first, so no layout is inflated and no database query runs when
            // no such widget is placed.
            if (context.hasWidget("systemInfo-dark", "medium")) {
                val views = createRemoteViews(R.layout.large_system_info_widget_dark, context)
                update(views)
                // The DAO may return null, and then the safe call sends nothing. Each row's style
                // value is passed as the app widget id.
                WidgetDatabase.getInstance(context).db.widgetDao()
                    .getWidgets("systemInfo-dark", "medium")?.forEach {
                        appWidgetManager?.partiallyUpdateAppWidget(it.style, views)
                    }
            }
        }catch (e: Throwable){
            // Any failure, from the database or the widget host, is only printed, so onReceive
            // still goes on to the next group.
            e.printStackTrace()
        }
    }

    /**
     * Follows the same flow as the dark medium updater, but uses light rows and the light layout.
     */
    fun updateLightMediumWidgets(context: Context, update: RemoteViews.() -> Unit){
        try {
            logD { "updateCommonLightSysInfoWidgetIfNeed" }
            if (context.hasWidget("systemInfo-light", "medium")) {
                val views = createRemoteViews(R.layout.large_system_info_widget, context)
                update(views)
                WidgetDatabase.getInstance(context).db.widgetDao()
                    .getWidgets("systemInfo-light", "medium")?.forEach {
                        appWidgetManager?.partiallyUpdateAppWidget(it.style, views)
                    }
            }
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Refreshes every widget placed from the NetworkRef provider with the dark layout. The ids
     * come from AppWidgetManager for that component, not from the database.
     */
    fun updateDarkProviderWidgets(context: Context, update: RemoteViews.() -> Unit){
        try {
            if (context.hasWidgetOfType(NetworkRef::class.java)) {
                val views = createRemoteViews(R.layout.large_system_info_widget_dark, context)
                update(views)
                appWidgetManager?.let {
                    // partiallyUpdateAppWidget merges these actions into each widget's current
                    // views, so fields the lambda does not touch keep their last values. An empty
                    // id array sends nothing.
                    it.partiallyUpdateAppWidget(it.getAppWidgetIds(ComponentName(context, NetworkRef::class.java)), views)
                }
            }
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Light counterpart of the provider updater, for the NetRef component.
     */
    fun updateLightProviderWidgets(context: Context, update: RemoteViews.() -> Unit){
        try {
            if (context.hasWidgetOfType(NetRef::class.java)) {
                val views = createRemoteViews(R.layout.large_system_info_widget, context)
                update(views)
                appWidgetManager?.let {
                    it.partiallyUpdateAppWidget(it.getAppWidgetIds(ComponentName(context, NetRef::class.java)), views)
                }
            }
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Same provider-based flow for ServerRef widgets, using its own dark layout variant.
     */
    fun updateMiuiDarkWidgets(context: Context, update: RemoteViews.() -> Unit){
        try {
            if (context.hasWidgetOfType(ServerRef::class.java)) {
                val views = createRemoteViews(R.layout.large_system_info_widget_dark_miui, context)
                update(views)
                appWidgetManager?.let {
                    it.partiallyUpdateAppWidget(it.getAppWidgetIds(ComponentName(context, ServerRef::class.java)), views)
                }
            }
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Same provider-based flow for ClientRef widgets, using the matching light layout variant.
     */
    fun updateMiuiLightWidgets(context: Context, update: RemoteViews.() -> Unit){
        try {
            if (context.hasWidgetOfType(ClientRef::class.java)) {
                val views = createRemoteViews(R.layout.large_system_info_widget_miui, context)
                update(views)
                appWidgetManager?.let {
                    it.partiallyUpdateAppWidget(it.getAppWidgetIds(ComponentName(context, ClientRef::class.java)), views)
                }
            }
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Works out one value per action, then runs the six group updaters in the same order. Actions
     * not listed fall through the when and change nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Cached on first use so later broadcasts to this instance reuse it. The updaters need it
        // set before they can push anything.
        if (appWidgetManager == null){
            appWidgetManager = AppWidgetManager.getInstance(context)
        }
        logD { "SystemInfoReceiver ${intent.action}" }
        when(intent.action){
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                // The state is read through isMobileDataEnabled rather than from the intent, and
                // it is computed once so all six groups get the same value.
                val isEnable = context.isMobileDataEnabled()
                logD { "CONNECTIVITY_ACTION $isEnable" }
                updateLightMediumWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                }
                // The groups are updated one after another. Each catches its own errors, so the
                // order only decides which widgets refresh first.
                updateDarkMediumWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateLightProviderWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateDarkProviderWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateMiuiLightWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateMiuiDarkWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                }
            }
            "android.intent.action.SIM_STATE_CHANGED" -> {
                val isEnable = context.isMobileDataEnabled()
                // Read once before the updates, so every group shows the same operator name next
                // to its refreshed network icon.
                val operatorName = context.getOperatorName()
                updateLightMediumWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                    setTextViewText(R.id.tvNetworkOperatorName, operatorName)
                }
                updateDarkMediumWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                    setTextViewText(R.id.tvNetworkOperatorName, operatorName)
                }
                updateLightProviderWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                    setTextViewText(R.id.tvNetworkOperatorName, operatorName)
                }
                updateDarkProviderWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                    setTextViewText(R.id.tvNetworkOperatorName, operatorName)
                }
                updateMiuiLightWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                    setTextViewText(R.id.tvNetworkOperatorName, operatorName)
                }
                updateMiuiDarkWidgets(context){
                    updateNetworkIcon(this@SystemInfoReceiver, this, isEnable)
                    setTextViewText(R.id.tvNetworkOperatorName, operatorName)
                }
            }
            Intent.ACTION_BATTERY_CHANGED -> {
                // When extras is null, the defaults give 0 * 100 / 100 = 0%.
                val level = intent.extras?.getInt(BatteryManager.EXTRA_LEVEL) ?: 0
                val scale = intent.extras?.getInt(BatteryManager.EXTRA_SCALE) ?: 100
                // Integer division truncates. Level 199 of scale 200 gives 19900 / 200 = 99, and
                // level 3 of scale 5 gives 300 / 5 = 60.
                val percentage = (level * 100) / scale
                // 只有在电池电量发生变化时才更新小组件
                if (batteryLevel != percentage) {
                    // Stored before the pushes, so the next broadcast with the same percentage is
                    // skipped even if a group failed to update.
                    batteryLevel = percentage
                    updateLightMediumWidgets(context){
                        setTextViewText(R.id.tvBattery, "$percentage%")
                        // The max is fixed at 100 to match the percentage scale, and false keeps
                        // the bar determinate.
                        setProgressBar(R.id.progressBattery, 100, percentage, false)
                    }
                    updateDarkMediumWidgets(context){
                        setTextViewText(R.id.tvBattery, "$percentage%")
                        setProgressBar(R.id.progressBattery, 100, percentage, false)
                    }
                    updateLightProviderWidgets(context){
                        setTextViewText(R.id.tvBattery, "$percentage%")
                        setProgressBar(R.id.progressBattery, 100, percentage, false)
                    }
                    updateDarkProviderWidgets(context){
                        setTextViewText(R.id.tvBattery, "$percentage%")
                        setProgressBar(R.id.progressBattery, 100, percentage, false)
                    }
                    updateMiuiLightWidgets(context){
                        setTextViewText(R.id.tvBattery, "$percentage%")
                        setProgressBar(R.id.progressBattery, 100, percentage, false)
                    }
                    updateMiuiDarkWidgets(context){
                        setTextViewText(R.id.tvBattery, "$percentage%")
                        setProgressBar(R.id.progressBattery, 100, percentage, false)
                    }
                }
            }
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing extra yields -1, which is not STATE_ON, so the icon shows as off. The
                // turning-on and turning-off states also count as off.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                val isEnable = state == BluetoothAdapter.STATE_ON
                updateLightMediumWidgets(context){
                    updateBluetoothIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateDarkMediumWidgets(context){
                    updateBluetoothIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateLightProviderWidgets(context){
                    updateBluetoothIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateDarkProviderWidgets(context){
                    updateBluetoothIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateMiuiLightWidgets(context){
                    updateBluetoothIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateMiuiDarkWidgets(context){
                    updateBluetoothIcon(this@SystemInfoReceiver, this, isEnable)
                }
            }
            WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                // Only WIFI_STATE_ENABLED counts as on. Enabling, disabling, unknown and a missing
                // extra all show the disabled icon.
                val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                val isEnable = state == WifiManager.WIFI_STATE_ENABLED
                updateLightMediumWidgets(context){
                    updateWifiIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateDarkMediumWidgets(context){
                    updateWifiIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateLightProviderWidgets(context){
                    updateWifiIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateDarkProviderWidgets(context){
                    updateWifiIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateMiuiLightWidgets(context){
                    updateWifiIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateMiuiDarkWidgets(context){
                    updateWifiIcon(this@SystemInfoReceiver, this, isEnable)
                }
            }
            LocationManager.PROVIDERS_CHANGED_ACTION  -> {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Either provider being on is enough: with GPS off and the network provider on,
                // the enabled icon still shows.
                val isEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                updateLightMediumWidgets(context){
                    updateLocationIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateDarkMediumWidgets(context){
                    updateLocationIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateLightProviderWidgets(context){
                    updateLocationIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateDarkProviderWidgets(context){
                    updateLocationIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateMiuiLightWidgets(context){
                    updateLocationIcon(this@SystemInfoReceiver, this, isEnable)
                }
                updateMiuiDarkWidgets(context){
                    updateLocationIcon(this@SystemInfoReceiver, this, isEnable)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createRemoteViews(layoutId: Int, context: Context): RemoteViews{
            return RemoteViews(context.packageName, layoutId)
        }

        @JvmStatic
        fun updateWifiIcon(receiver: SystemInfoReceiver, views: RemoteViews, isEnable: Boolean){
            if (isEnable){
                views.setViewVisibility(R.id.ivWifiDisabled, View.GONE)
                views.setViewVisibility(R.id.ivWifiEnabled, View.VISIBLE)
            }else{
                views.setViewVisibility(R.id.ivWifiDisabled, View.VISIBLE)
                views.setViewVisibility(R.id.ivWifiEnabled, View.GONE)
            }
        }

        @JvmStatic
        fun updateNetworkIcon(receiver: SystemInfoReceiver, views: RemoteViews, isEnable: Boolean){
            if (isEnable){
                views.setViewVisibility(R.id.ivNetworkDisabled, View.GONE)
                views.setViewVisibility(R.id.ivNetworkEnabled, View.VISIBLE)
            }else{
                views.setViewVisibility(R.id.ivNetworkDisabled, View.VISIBLE)
                views.setViewVisibility(R.id.ivNetworkEnabled, View.GONE)
            }
        }

        @JvmStatic
        fun updateBluetoothIcon(receiver: SystemInfoReceiver, views: RemoteViews, isEnable: Boolean){
            if (isEnable){
                views.setViewVisibility(R.id.ivBluetoothDisabled, View.GONE)
                views.setViewVisibility(R.id.ivBluetoothEnabled, View.VISIBLE)
            }else{
                views.setViewVisibility(R.id.ivBluetoothDisabled, View.VISIBLE)
                views.setViewVisibility(R.id.ivBluetoothEnabled, View.GONE)
            }
        }

        @JvmStatic
        fun updateLocationIcon(receiver: SystemInfoReceiver, views: RemoteViews, isEnable: Boolean){
            if (isEnable){
                views.setViewVisibility(R.id.ivLocationDisabled, View.GONE)
                views.setViewVisibility(R.id.ivLocationEnabled, View.VISIBLE)
            }else{
                views.setViewVisibility(R.id.ivLocationDisabled, View.VISIBLE)
                views.setViewVisibility(R.id.ivLocationEnabled, View.GONE)
            }
        }
    }

}
