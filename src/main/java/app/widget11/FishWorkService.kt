/*
 * Keeps two widget controllers and a system-state receiver alive while matching widgets exist.
 * onCreate optionally shows the foreground notification and registers SystemInfoReceiver for
 * battery, location, Bluetooth, Wi-Fi, connectivity and SIM broadcasts when a system-info widget
 * exists. It then syncs both controllers. onStartCommand re-checks the notification, syncs again
 * and returns START_STICKY. Each update method creates its controller when a widget of its kind is
 * present, and cancels the controller's timers and drops it when not. The fish-work path reloads
 * wage and schedule settings on every call, then either shows a tips view or starts the work
 * phase.
 */
package app.widget11

import app.util.BundleUtils
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.IBinder
import app.widget10.AppHelper
import app.widget10.AppUtils
import app.widget10.CpuInfoReader
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import app.widget6.WidgetHelper
import kclass.WidgetDataRef
import kclass.WidgetRef

class FishWorkService : Service() {

    /**
     * Set only when a system-info widget existed at onCreate, so onDestroy unregisters only in
     * that case.
     */
    private var systemStateReceiver: SystemInfoReceiver? = null
    private var clockController: FishWorkCountdownWidget? = null
    private var fishWorkController: FishWorkMoneyWidget? = null

    /**
     * Each bind returns a new WidgetServiceBinder.
     */
    override fun onBind(intent: Intent?): IBinder = WidgetServiceBinder()

    override fun onCreate() {
        super.onCreate()
        if (AppHelper.isForegroundNotificationEnabled()) {
            ForegroundNotificationHelper.showForegroundNotification(this)
        }
        if (BoxWidgetManager.hasSystemInfoWidget()) {
            val receiver = SystemInfoReceiver().also {
                systemStateReceiver = it
            }
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
                addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                addAction("android.intent.action.SIM_STATE_CHANGED")
            }
            registerReceiver(receiver, filter)
        }
        clockController?.let {
            it.timer?.cancel()
            it.timer = null
        }
        clockController = null
        updateClockState()
        updateFishWorkState()
    }

    override fun onDestroy() {
        super.onDestroy()
        clockController?.let {
            it.timer?.cancel()
            it.timer = null
        }
        clockController = null
        fishWorkController?.let {
            it.tickTimer?.cancel()
            it.tickTimer = null
            it.countdownTimer?.cancel()
            it.countdownTimer = null
        }
        fishWorkController = null
        // Removes the foreground notification that ForegroundNotificationHelper posts under id
        // 233.
        getSystemService(Context.NOTIFICATION_SERVICE).let {
            if (it is NotificationManager) it else null
        }?.cancel(233)
        systemStateReceiver?.let {
            unregisterReceiver(it)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (AppHelper.isForegroundNotificationEnabled()) {
            ForegroundNotificationHelper.ensureForegroundNotification(this)
        }
        updateClockState()
        updateFishWorkState()
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    fun updateClockState() {
        // When no clock widget is placed, stop its timer and release the controller so nothing
        // keeps ticking.
        if (!WidgetHelper.hasWidgetOfType(this, WidgetRef::class.java)) {
            clockController?.let {
                it.timer?.cancel()
                it.timer = null
            }
            clockController = null
            return
        }
        if (clockController == null) {
            clockController = FishWorkCountdownWidget(this)
        }
        // A new or existing controller gets its refresh with a RestartCountdownAction bound to
        // that same controller.
        clockController?.refresh(RestartCountdownAction(clockController ?: return))
    }

    fun updateFishWorkState() {
        // Same teardown as the clock path, but both the tick and countdown timers are cancelled.
        if (!WidgetHelper.hasWidgetOfType(this, WidgetDataRef::class.java)) {
            fishWorkController?.let {
                it.tickTimer?.cancel()
                it.tickTimer = null
                it.countdownTimer?.cancel()
                it.countdownTimer = null
            }
            fishWorkController = null
            return
        }
        if (fishWorkController == null) {
            fishWorkController = FishWorkMoneyWidget(this)
        }
        with(fishWorkController ?: return) {
            // Settings are re-read on every call, so changed wage or hours take effect on the next
            // update.
            baseRate = SettingsStore.get(0f, "key_fish_work_money_hour_wage")
            workStartHour = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_start_hour", 0)
            workStartMinute = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_start_minute", 0)
            workEndHour = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_end_hour", 0)
            workEndMinute = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_end_minute", 0)
            // Lunch and dinner start hours default to -1, unlike the other time fields, which
            // default to 0.
            lunchStartHour = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_lunch_start_hour", -1)
            lunchStartMinute = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_lunch_start_minute", 0)
            lunchEndHour = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_lunch_end_hour", 0)
            lunchEndMinute = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_lunch_end_minute", 0)
            dinnerStartHour = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_dinner_start_hour", -1)
            dinnerStartMinute = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_dinner_start_minute", 0)
            dinnerEndHour = SettingsStore.mmkv().decodeInt("key_work_countdown_dinner_end_hour", 0)
            dinnerEndMinute = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_dinner_end_minute", 0)
            // Hourly wage to per-second rate: 36 per hour gives 36 / 3600 = 0.01 per second, and
            // earningsStep is then 0.01 / 15 ≈ 0.000667.
            ratePerSecond = baseRate / 60 / 60
            earningsStep = ratePerSecond / 15
            updateEarnings()
            // Conditions are checked in order: the MIUI background tip beats the permission or
            // wage tip, which beats the unset-work-time tip. Each tip branch cancels tickTimer
            // before pushing its views.
            when {
                CpuInfoReader.isMiui() && SettingsStore.isMiuiBackgroundTipsNeedShow() -> {
                    tickTimer?.cancel()
                    tickTimer = null
                    pushViews(FishPermissionTipsUpdate(this))
                }
                // A wage of exactly 0, which is also the default when unset, is handled the same
                // as missing usage access.
                !AppUtils.hasUsageStatsPermission(context) || baseRate == 0f -> {
                    BundleUtils.log { "fish work money: usage access missing or no hourly wage" }
                    tickTimer?.cancel()
                    tickTimer = null
                    pushViews(SettingTipsUpdate(this))
                }
                // Work time counts as unset only when both start and end are 00:00; a shift
                // starting at midnight with another end time passes.
                workStartHour == 0 && workStartMinute == 0 && workEndHour == 0 && workEndMinute == 0 -> {
                    BundleUtils.log { "fish work money: work time not set" }
                    tickTimer?.cancel()
                    tickTimer = null
                    pushViews(CocoSettingTipsUpdate(this))
                }
                else -> {
                    // The only branch here that leaves tickTimer running. dispatchWorkPhase
                    // receives start and stop callbacks bound to this controller.
                    dispatchWorkPhase(WorkTimerStartAction(this), WorkTimerStopAction(this))
                }
            }
        }
    }
}
