/*
 * Renders a device status panel into RemoteViews, reading storage, uptime, date, ROM name,
 * battery, carrier, CPU and model strings, and the Wi-Fi, Bluetooth, mobile-data and location
 * states on each render. renderDefault and renderData both ignore their data and call
 * updateWidget. updateWidget fills text and progress bars, swaps enabled/disabled icons, attaches
 * PendingIntents to system settings screens, applies the per-widget background and text colour,
 * and finally calls registerReceiver2. registerReceiver2 tries to start a widget service and, only
 * if that yields no Intent, registers a SystemInfoReceiver for state-change broadcasts. Subclasses
 * choose the provider class, layout, type string, dark flag and MIUI flag.
 */
package app.widget.systeminfo

import android.appwidget.AppWidgetProvider

import android.app.PendingIntent
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.RemoteViews
import app.data.WatermarkTheme
import app.device2.RomDetector
import app.user.UserManager
import app.util.BundleUtils
import app.util.CheckBoxExt
import app.widget10.AppHelper
import app.widget10.AppUtils
import app.widget10.CpuInfoReader
import app.widget10.DeviceInfoUtils
import app.widget10.NetworkUtils
import app.widget10.SettingsStore
import app.widget10.WidgetStyles
import app.widget11.SystemInfoReceiver
import app.widget6.BaseBoxWidget
import app.widget6.WidgetHelper
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity
import kotlin.reflect.KClass

/**
 * Subclasses pass the provider class and layout, and the fixed "systemInfo" string goes to
 * BaseBoxWidget with them. The data type is Any? because no data model is used.
 */
abstract class SystemInfoWidget(context: Context, widgetClass: KClass<out AppWidgetProvider>, layoutRes: Int) :
    BaseBoxWidget<Any?>(context, widgetClass, layoutRes, "systemInfo") {

    /**
     * Fallback receiver, created and registered at most once per instance, and only when starting
     * the service gave no Intent.
     */
    private var receiver: SystemInfoReceiver? = null
    /**
     * Result of the service start; while it stays null, every registerReceiver2 call tries the
     * start again.
     */
    private var intent: Intent? = null

    /**
     * Left empty because updateWidget reads every value straight from the device, so there is
     * nothing to fetch.
     */
    override suspend fun refreshData(data: Int?) {
    }

    /**
     * No cached model exists, so the default data is null and the renderers ignore it.
     */
    override fun loadDefaultData(): Any? {
        return null
    }

    /**
     * Gives the same output as renderData. Both paths pass login as true, which lets the MIUI tips
     * branch take effect.
     */
    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        this.updateWidget(views, widgetId, true)
    }

    override suspend fun renderData(views: RemoteViews, data: Any?, widgetId: Int) {
        this.updateWidget(views, widgetId, true)
    }

    override fun onCleared() {
    }

    override fun needsLoginCheck(): Boolean {
        return true
    }

    /**
     * Fills the views from live device state and always returns Unit. The whole body sits in one
     * catch, so an exception stops every later step, including styling and receiver registration,
     * and leaves the views partly filled.
     */
    fun updateWidget(views: RemoteViews, widgetId: Int, login: Boolean): Any {
        try {
            // The pair's first value is shown with a GB suffix; the second feeds the 0–100 memory
            // bar below.
            val calculateSystemSize = DeviceInfoUtils.getStorageUsage()
            views.setTextViewText(R.id.tvSystemMemory, "${calculateSystemSize.first}GB")
            views.setTextViewText(R.id.tvBootTime, DeviceInfoUtils.getUptime())
            views.setTextViewText(R.id.tvDate, DeviceInfoUtils.getDateString(context))
            val lowerBrand = RomDetector.lowerBrand
            // The ROM name, not the Android release, goes into tvAndroidVersion.
            val magicOsVersion = AppUtils.getRomName()
            views.setTextViewText(R.id.tvAndroidVersion, magicOsVersion)
            val batteryLevel = DeviceInfoUtils.getBatteryLevel()
            views.setTextViewText(R.id.tvBattery, "$batteryLevel%")
            val operatorName = NetworkUtils.getOperatorName(this.context)
            views.setTextViewText(R.id.tvNetworkOperatorName, operatorName)
            // If second is fractional, toInt() truncates it: 63.8 draws as 63 out of the fixed max
            // of 100.
            views.setProgressBar(
                R.id.progressMemory,
                100,
                calculateSystemSize.second.toInt(),
                false
            )
            // The same battery value drives both the "%" label and this bar, so it is read as a
            // 0–100 percentage.
            views.setProgressBar(R.id.progressBattery, 100, batteryLevel, false)
            // Both strings come from SettingsStore, not the hardware; an empty string means
            // unknown and is handled below.
            val phoneCpuInfo = SettingsStore.getPhoneCpuInfo()
            val phoneModelInfo = SettingsStore.getPhoneModelInfo()
            BundleUtils.log { "BaseSystemInfoWidget $phoneCpuInfo  $phoneModelInfo" }
            // Non-empty CPU text is shown as stored under a Chinese locale and is passed through
            // CheckBoxExt.localize otherwise.
            if (phoneCpuInfo.length > 0) {
                views.setTextViewText(
                    R.id.tvCPUInfo,
                    if (AppHelper.isChineseLocale(this.context)) phoneCpuInfo else CheckBoxExt.localize(
                        phoneCpuInfo
                    )
                )
                // Branches are tested in order and the first substring hit picks the icon, so a
                // name matching several families gets the earliest. Matching is case-sensitive
                // (ignoreCase false), and anything unmatched falls back to the Snapdragon icon.
                if (phoneCpuInfo.contains("麒麟", false) || phoneCpuInfo.contains("kirin", false)
                ) {
                    views.setImageViewResource(R.id.ivCpu, R.drawable.ic_cpu_kirin)
                } else if (phoneCpuInfo.contains("天玑", false) || phoneCpuInfo.contains("曦力", false) || phoneCpuInfo.contains("helio", false) || phoneCpuInfo.contains("dimensity", false)
                ) {
                    views.setImageViewResource(R.id.ivCpu, R.drawable.ic_cpu_mt)
                } else if (phoneCpuInfo.contains("猎户座", false) || phoneCpuInfo.contains("exynos", false)
                ) {
                    views.setImageViewResource(R.id.ivCpu, R.drawable.ic_cpu_exynos)
                } else {
                    views.setImageViewResource(R.id.ivCpu, R.drawable.ic_cpu_snapdragon)
                }
            } else {
                // With no stored CPU text, only Huawei devices get an icon and a label; other
                // devices keep whatever the layout declares.
                val isHuawei = RomDetector.isHuawei()
                if (isHuawei) {
                    views.setImageViewResource(R.id.ivCpu, R.drawable.ic_cpu_kirin)
                    views.setTextViewText(R.id.tvCPUInfo, "麒麟")
                }
            }
            // An empty model string leaves the layout's text unchanged.
            if (phoneModelInfo.length > 0) {
                views.setTextViewText(R.id.tvPhoneInfo, phoneModelInfo)
            }
            // This cast is non-nullable, so a missing Wi-Fi service throws and is caught by the
            // outer handler.
            val wifiManager = this.context.applicationContext
                .getSystemService("wifi") as WifiManager
            val wifiState = wifiManager.wifiState
            // 3 = WifiManager.WIFI_STATE_ENABLED
            if (wifiState == 3) {
                views.setViewVisibility(R.id.ivWifiDisabled, View.GONE)
                views.setViewVisibility(R.id.ivWifiEnabled, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.ivWifiDisabled, View.VISIBLE)
                views.setViewVisibility(R.id.ivWifiEnabled, View.GONE)
            }
            // The as? cast and the ?. calls treat a missing manager or adapter as Bluetooth off.
            val ba = this.context.applicationContext.getSystemService("bluetooth") as? BluetoothManager
            val bluetoothState = ba?.adapter?.isEnabled == true
            if (bluetoothState) {
                views.setViewVisibility(R.id.ivBluetoothDisabled, View.GONE)
                views.setViewVisibility(R.id.ivBluetoothEnabled, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.ivBluetoothDisabled, View.VISIBLE)
                views.setViewVisibility(R.id.ivBluetoothEnabled, View.GONE)
            }
            // Each status pair sets both icons, so exactly one of them is visible after this
            // render.
            val mobileDataEnabled = NetworkUtils.isMobileDataEnabled(this.context)
            if (mobileDataEnabled) {
                views.setViewVisibility(R.id.ivNetworkDisabled, View.GONE)
                views.setViewVisibility(R.id.ivNetworkEnabled, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.ivNetworkDisabled, View.VISIBLE)
                views.setViewVisibility(R.id.ivNetworkEnabled, View.GONE)
            }
            updateLocationIcon(views)
            // Tapping the panel background opens AgreementActivity on the system-info tab at index
            // 0.
            views.setClickIntent(
                android.R.id.background,
                AgreementActivity::class.java,
                requestCode = widgetId,
                widgetId = widgetId,
                extras = BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_system_info", "system_info_index" to 0)
            )
            // While the MIUI background tip is pending for a logged-in render, the centre panel is
            // swapped for its no-permission variant and none of the settings shortcuts below are
            // attached.
            if (SettingsStore.isMiuiBackgroundTipsNeedShow() && login) {
                views.setViewVisibility(R.id.layCenter, View.GONE)
                views.setViewVisibility(R.id.layCenterWithoutPer, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.layCenter, View.VISIBLE)
                views.setViewVisibility(R.id.layCenterWithoutPer, View.GONE)
                // Flags: FLAG_ACTIVITY_NO_HISTORY on the intent, FLAG_IMMUTABLE on the PendingIntent
                val wifiIntent = PendingIntent.getActivity(
                    this.context, 0, Intent().setAction("android.settings.WIFI_SETTINGS")
                        .setFlags(1073741824), 67108864
                )
                // Every settings PendingIntent here uses request code 0. They stay distinct
                // because their Intents differ by action or component, and PendingIntent matching
                // compares those.
                views.setOnClickPendingIntent(R.id.layWifiController, wifiIntent)
                val bluetoothIntent = PendingIntent.getActivity(
                    this.context,
                    0,
                    Intent().setAction("android.settings.BLUETOOTH_SETTINGS")
                        .setFlags(1073741824),
                    67108864
                )
                views.setOnClickPendingIntent(R.id.layBluetoothController, bluetoothIntent)
                val locationIntent = PendingIntent.getActivity(
                    this.context,
                    0,
                    Intent().setAction("android.settings.LOCATION_SOURCE_SETTINGS")
                        .setFlags(1073741824),
                    67108864
                )
                views.setOnClickPendingIntent(
                    R.id.layLocationController,
                    locationIntent
                )
                // MIUI gets explicit activities in the MIUI security centre and the phone app;
                // other ROMs use the generic settings actions in the else branch.
                if (CpuInfoReader.isMiui()) {
                    val memoryIntent = PendingIntent.getActivity(
                        this.context,
                        0,
                        Intent()
                            .setComponent(
                                ComponentName(
                                    "com.miui.securitycenter",
                                    "com.miui.optimizecenter.storage.StorageActivity"
                                )
                            )
                            .setFlags(1073741824),
                        67108864
                    )
                    views.setOnClickPendingIntent(R.id.layMemory, memoryIntent)
                    // One network PendingIntent serves both the network toggle and the
                    // operator-name label.
                    val networkIntent = PendingIntent.getActivity(
                        this.context, 0, Intent().setComponent(
                            ComponentName(
                                "com.android.phone",
                                "com.android.phone.settings.MobileNetworkSettings"
                            )
                        ).setFlags(1073741824), 67108864
                    )
                    views.setOnClickPendingIntent(
                        R.id.layNetworkController,
                        networkIntent
                    )
                    views.setOnClickPendingIntent(
                        R.id.tvNetworkOperatorName,
                        networkIntent
                    )
                } else {
                    // On other ROMs, the memory block opens internal storage settings, and the
                    // network block and operator label open data roaming settings.
                    val memoryIntent = PendingIntent.getActivity(
                        this.context,
                        0,
                        Intent().setAction("android.settings.INTERNAL_STORAGE_SETTINGS")
                            .setFlags(1073741824),
                        67108864
                    )
                    views.setOnClickPendingIntent(R.id.layMemory, memoryIntent)
                    val networkIntent = PendingIntent.getActivity(
                        this.context,
                        0,
                        Intent().setAction("android.settings.DATA_ROAMING_SETTINGS")
                            .setFlags(1073741824),
                        67108864
                    )
                    views.setOnClickPendingIntent(
                        R.id.layNetworkController,
                        networkIntent
                    )
                    views.setOnClickPendingIntent(
                        R.id.tvNetworkOperatorName,
                        networkIntent
                    )
                }
                // Date and battery shortcuts are attached on every ROM.
                val dateIntent = PendingIntent.getActivity(
                    this.context,
                    0,
                    Intent().setAction("android.settings.DATE_SETTINGS")
                        .setFlags(1073741824),
                    67108864
                )
                views.setOnClickPendingIntent(R.id.tvDate, dateIntent)
                val batteryIntent = PendingIntent.getActivity(
                    this.context,
                    0,
                    Intent().setAction(Intent.ACTION_POWER_USAGE_SUMMARY)
                        .setFlags(1073741824),
                    67108864
                )
                views.setOnClickPendingIntent(R.id.layBattery, batteryIntent)
            }
            // The per-widget config may be absent; then neither background style nor text colour
            // is applied and the layout defaults stay.
            val pref = getWidgetConfig(widgetId)
            if (pref != null) {
                // transparentMode is false here, so transparency can only come from the VIP and
                // style checks in applyStyle.
                applyStyle(views, pref.theme, false)
                val dimens = pref.sizeLevel
                if (dimens != null) {
                    // The Int value of sizeLevel is passed to fillColor, which uses it as the text
                    // colour for every label.
                    fillColor(views, dimens.toInt())
                }
            }
            // Runs on every update; the guards inside registerReceiver2 keep repeated calls from
            // stacking service starts or receivers.
            registerReceiver2()
        } catch (e: Throwable) {
            // Failures are only printed, and the method still returns Unit, so callers cannot tell
            // a partial render from a full one.
            e.printStackTrace()
        }
        return Unit
    }

    /**
     * Order matters: the service start is tried first, and the receiver is registered only if
     * intent is still null afterwards. This method therefore never sets up both.
     */
    fun registerReceiver2() {
        if (this.intent == null) {
            // isMiuiWidget picks the MIUI service start used by the Fixed subclasses.
            this.intent = if (isMiuiWidget()) WidgetHelper.startMiuiService(this.context) else WidgetHelper.startService(
                this.context
            )
        }
        // The receiver null check stops repeated calls from registering a second
        // SystemInfoReceiver when the service keeps returning null.
        if (this.intent == null && this.receiver == null) {
            this.receiver = SystemInfoReceiver()
            val intentFilter = IntentFilter()
            // The actions cover the live states updateWidget shows: battery, location providers,
            // Bluetooth, Wi-Fi, connectivity and SIM.
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
            intentFilter.addAction("android.location.PROVIDERS_CHANGED")
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED")
            this.receiver?.let { this.context.registerReceiver(it, intentFilter) }
        }
    }

    /**
     * Sets only the panel background: either the transparent shape or the themed system-info
     * drawable chosen by isDarkTheme.
     */
    fun applyStyle(
        views: RemoteViews,
        style: WatermarkTheme,
        transparentMode: Boolean
    ) {
        var transparent = transparentMode
        // Kept in a lambda so the transparent path can return before the themed background is set.
        val getBackgroundRes = {
            AppUtils.setRemoteBackgroundRes(
                views,
                android.R.id.background,
                if (isDarkTheme) R.drawable.app_widget_bg_system_info_dark else R.drawable.app_widget_bg_system_info
            )
        }
        when (style) {
            WatermarkTheme.TRANSPARENT -> {
                // Three cases each give the transparent shape: a VIP user, a TRANSPARENT theme
                // missing from transparentStyles, or transparentMode true. A non-VIP user whose
                // TRANSPARENT theme is listed there gets the themed background when
                // transparentMode is false, which is what updateWidget passes.
                if (UserManager.getInstance().isVip() || !WidgetStyles.transparentStyles.contains(
                        style
                    ) || transparent
                ) {
                    transparent = true
                }
                if (transparent) {
                    AppUtils.setRemoteBackgroundRes(
                        views,
                        android.R.id.background,
                        R.drawable.shape_rounded_widget_transparent
                    )
                    return
                }
                getBackgroundRes()
            }

            else -> {
                // Every other theme uses the themed background.
                getBackgroundRes()
            }
        }
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled.
     */
    private fun updateLocationIcon(views: RemoteViews) {
        // This cast is non-nullable, so a missing location service throws into updateWidget's
        // catch.
        val service =
            this.context.getSystemService("location") as LocationManager
        if (service.isProviderEnabled("gps") || service.isProviderEnabled(
                "network"
            )
        ) {
            views.setViewVisibility(R.id.ivLocationDisabled, View.GONE)
            views.setViewVisibility(R.id.ivLocationEnabled, View.VISIBLE)
            return
        }
        views.setViewVisibility(R.id.ivLocationDisabled, View.VISIBLE)
        views.setViewVisibility(R.id.ivLocationEnabled, View.GONE)
    }

    override fun getWidgetFamily(): String = "medium"

    /**
     * By default this is true only for SystemInfoDarkWidget instances; the dark Compact and Fixed
     * subclasses override it because they do not extend that class.
     */
    protected open val isDarkTheme: Boolean
        get() = this is SystemInfoDarkWidget

    companion object {
        /**
         * Lives in the companion object, so it needs no instance. It sets one colour on the eleven
         * text labels and leaves icons and progress bars untouched.
         */
        fun fillColor(views: RemoteViews, color: Int) {
            BundleUtils.listOf(
                arrayOf(
                    R.id.tvSystemMemoryTitle,
                    R.id.tvSystemMemory,
                    R.id.tvBootTimeTitle,
                    R.id.tvBootTime,
                    R.id.tvDate,
                    R.id.tvCPUInfo,
                    R.id.tvPhoneInfo,
                    R.id.tvCenterWithoutPer,
                    R.id.tvAndroidVersion,
                    R.id.tvBattery,
                    R.id.tvNetworkOperatorName
                )
            ).forEach { views.setTextColor(it, color) }
        }
    }
}
