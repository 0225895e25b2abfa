/*
 * Keeps widget refresh work alive in a long-running Android service. For each widget kind it holds
 * an object with its own timer while that widget is placed, and drops it when the widget is gone.
 * onCreate rebuilds the holders and registers broadcast receivers. onStartCommand reruns the
 * update methods, and onDestroy cancels the timers, removes notification 233 and unregisters the
 * receivers. Most update methods follow one pattern: create the holder lazily, cancel any previous
 * timer before starting a new one, or cancel it and drop the holder when the widget is absent.
 */
package app.widget11

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.box.picai.R
import app.config.FeatureFlags
import java.util.Timer
import app.widget6.BoxWidgetManager
import app.widget6.hasAnyWidget
import app.widget6.hasWidget
import app.widget6.startService
import app.config2.AppSettings
import app.widget10.AppHelper
import app.widget10.SettingsStore
import app.widget10.hasUsageStatsPermission

class WidgetService : Service() {

    /**
     * Each holder field below is null until its update method finds the matching widget, and is
     * set back to null when the widget is gone.
     */
    var fiwocoTimer: FishWorkWidgetState? = null
    var fiwomoTimer: FishWorkMoneyHelper? = null
    var timeTimer: WidgetState? = null
    var fishWorkCountdown: MealReminderScheduler? = null
    var sharedAlbumTimer: WidgetImageHolder? = null
    var genshinTimer: ClockState? = null
    var nucleicAcidTimer: TimerHolder? = null

    /**
     * Receives the six system broadcasts registered in onCreate, and is set only when a
     * system-info widget exists at creation.
     */
    var batteryReceiver: SystemInfoReceiver? = null
    /**
     * Set only by registerMusicReceiver, and onStartCommand registers again only while this is
     * null.
     */
    var musicReceiver: MusicNotificationReceiver? = null
    /**
     * Receives BATTERY_CHANGED when an electric-fan-sys-info or bluetooth widget is placed at
     * creation.
     */
    var batteryChangedReceiver: BatteryWidgetReceiver? = null

    var electricFanTimer: BatteryWidgetController? = null

    /**
     * Returns a new WidgetServiceBinder on every bind, and that binder exposes no methods to the
     * client.
     */
    override fun onBind(intent: Intent?): IBinder {
        return WidgetServiceBinder()
    }

    override fun onCreate() {
        super.onCreate()
        if (AppHelper.isForegroundNotificationEnabled()) {
            ForegroundNotificationHelper.showForegroundNotification(this)
        }
        // Clears the fiwoco, fiwomo and time1 holders so the update calls below build them afresh.
        fiwocoTimer?.countdownTimer?.cancel()
        fiwocoTimer?.countdownTimer = null
        fiwocoTimer = null
        updateFiwoco()
        fiwomoTimer?.stopTimers()
        fiwomoTimer = null
        updateFiwomo()
        timeTimer?.timer?.cancel()
        timeTimer?.timer = null
        timeTimer = null
        updateTime1()
        updateFishWorkCountdown()
        updateSharedAlbum()
        updateGenshin()
        updateNucleicAcid()

        // Only the music receiver is registered again by onStartCommand, so this receiver and the
        // battery receiver follow the widgets present when the service was created.
        if (BoxWidgetManager.hasSystemInfoWidget()) {
            batteryReceiver = SystemInfoReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED")
            intentFilter.addAction("android.location.PROVIDERS_CHANGED")
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED")
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED")
            batteryReceiver?.let { registerReceiver(it, intentFilter) }
        }
        registerMusicReceiver()
        updateElectricFan()

        // Looks for a registered widget of the electric-fan-sys-info or bluetooth type that
        // hasWidget reports as placed.
        val hasBatteryWidget = BoxWidgetManager.widgets.values.any {
            (it.getWidgetType() == "electric-fan-sys-info" || it.getWidgetType() == "bluetooth") &&
                    it.hasWidget()
        }
        // BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery state
        // at once as well as later changes.
        if (hasBatteryWidget) {
            batteryChangedReceiver = BatteryWidgetReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED")
            batteryChangedReceiver?.let { registerReceiver(it, intentFilter) }
        }
    }

    override fun onDestroy() {
        // Each holder has its timer cancelled and nulled and is then dropped; the fiwomo holder
        // stops its own timers through stopTimers.
        super.onDestroy()
        fiwocoTimer?.countdownTimer?.cancel()
        fiwocoTimer?.countdownTimer = null
        fiwocoTimer = null
        fiwomoTimer?.stopTimers()
        fiwomoTimer = null
        timeTimer?.timer?.cancel()
        timeTimer?.timer = null
        timeTimer = null
        fishWorkCountdown?.countdown?.cancel()
        fishWorkCountdown?.countdown = null
        fishWorkCountdown = null
        sharedAlbumTimer?.imageUtils?.cancel()
        sharedAlbumTimer?.imageUtils = null
        sharedAlbumTimer = null
        genshinTimer?.tickTimer?.cancel()
        genshinTimer?.tickTimer = null
        genshinTimer = null
        nucleicAcidTimer?.timer?.cancel()
        nucleicAcidTimer?.timer = null
        nucleicAcidTimer = null
        electricFanTimer?.timer?.cancel()
        electricFanTimer?.timer = null
        electricFanTimer = null

        // The as? cast yields null rather than throwing, so the cancel is skipped if no
        // NotificationManager is returned.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancel(233)

        // Each field is non-null only once its registerReceiver call has been made, and
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        batteryReceiver?.let { unregisterReceiver(it) }
        musicReceiver?.let { unregisterReceiver(it) }
        batteryChangedReceiver?.let { unregisterReceiver(it) }

        // With the foreground-notification setting on and foregroundStarted false, the service is
        // restarted if any widget is still placed. When the flag is true it is only reset, so the
        // next destroy can restart.
        if (SettingsStore.decode(false, "key_app_foreground_notification")) {
            if (!ForegroundNotificationHelper.foregroundStarted) {
                // Any exception from the restart is caught and printed, so onDestroy still
                // completes.
                runCatching {
                    val context = applicationContext
                    if (context.hasAnyWidget()) {
                        context.startService()
                    }
                }.onFailure { it.printStackTrace() }
            } else {
                ForegroundNotificationHelper.foregroundStarted = false
            }
        }
    }

    /**
     * Reruns the timer updates on every start request so changed settings and newly placed widgets
     * take effect. START_STICKY asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (AppHelper.isForegroundNotificationEnabled()) {
            ForegroundNotificationHelper.ensureForegroundNotification(this)
        }
        // Stops repeated start commands from registering a second music receiver.
        if (musicReceiver == null) {
            registerMusicReceiver()
        }
        updateFiwomo()
        updateTime1()
        updateFishWorkCountdown()
        updateSharedAlbum()
        updateGenshin()
        updateNucleicAcid()
        BoxWidgetManager.trackUseCheckIfNeeded()
        updateFiwoco()
        updateElectricFan()
        return START_STICKY
    }

    /**
     * While a small fiwoco widget exists, keeps one FishWorkWidgetState and posts a
     * StartCountdownAction to it through updateState. Otherwise it cancels the holder's
     * countdownTimer and drops the holder.
     */
    fun updateFiwoco() {
        if (hasWidget("fiwoco", "small")) {
            if (fiwocoTimer == null) {
                fiwocoTimer = FishWorkWidgetState(this)
            }
            fiwocoTimer?.let { it.updateState(StartCountdownAction(it)) }
        } else {
            fiwocoTimer?.countdownTimer?.cancel()
            fiwocoTimer?.countdownTimer = null
            fiwocoTimer = null
        }
    }

    /**
     * Copies the schedule and hourly rate from AppSettings into the holder on every call, so
     * edited settings apply on the next start command.
     */
    fun updateFiwomo() {
        if (hasWidget("fiwomo", "small")) {
            if (fiwomoTimer == null) {
                fiwomoTimer = FishWorkMoneyHelper(this)
            }
            fiwomoTimer?.run {
                startHour = AppSettings.fishWorkStartHour.get()
                startMinute = AppSettings.fishWorkStartMinute.get()
                endHour = AppSettings.fishWorkEndHour.get()
                endMinute = AppSettings.fishWorkEndMinute.get()
                hourlyRate = AppSettings.fishWorkHourlyRate.get()
                // The lunch settings fill the morning fields and the dinner settings fill the
                // afternoon fields.
                morningStartHour = AppSettings.fishWorkLunchStartHour.get()
                morningStartMinute = AppSettings.fishWorkLunchStartMinute.get()
                morningEndHour = AppSettings.fishWorkLunchEndHour.get()
                morningEndMinute = AppSettings.fishWorkLunchEndMinute.get()
                afternoonStartHour = AppSettings.fishWorkDinnerStartHour.get()
                afternoonStartMinute = AppSettings.fishWorkDinnerStartMinute.get()
                afternoonEndHour = AppSettings.fishWorkDinnerEndHour.get()
                afternoonEndMinute = AppSettings.fishWorkDinnerEndMinute.get()
                // For example, an hourly rate of 36 gives 36/60/60 = 0.01 per second, and an
                // earningsStep of 0.01/15 ≈ 0.000667.
                ratePerSecond = hourlyRate / 60 / 60
                earningsStep = ratePerSecond / 15
                updateEarnings()
                // The start and stop actions go to checkWorkTime only when hasUsageStatsPermission
                // is true and the rate is non-zero. Otherwise any running timer is stopped and the
                // widget shows the two tip strings.
                if (context.hasUsageStatsPermission() && hourlyRate != 0f) {
                    checkWorkTime(FishMoneyTimerStartAction(this), FishMoneyTimerStopAction(this))
                } else {
                    timer?.cancel()
                    timer = null
                    updateWidget { remoteViews ->
                        remoteViews.setTextViewText(R.id.tvTips1, context.getString(R.string.str_fiwomo_tips))
                        remoteViews.setTextViewText(R.id.tvTips2, context.getString(R.string.str_fiwomo_tips2))
                    }
                }
            }
        } else {
            fiwomoTimer?.stopTimers()
            fiwomoTimer = null
        }
    }

    /**
     * While a small time1 widget exists, replaces the holder's Timer. The old Timer is cancelled
     * first, so repeated calls leave one running.
     */
    fun updateTime1() {
        if (hasWidget("time1", "small")) {
            if (timeTimer == null) {
                timeTimer = WidgetState(this)
            }
            timeTimer?.run {
                active = context.hasWidget("time1", "small")
                timer?.cancel()
                timer = null
                // java.util.Timer runs TimeWidgetUpdateTask on its own background thread, starting
                // at once and then with a fixed delay of 10 s.
                timer = Timer().apply {
                    schedule(TimeWidgetUpdateTask(this@run), 0L, 10000L)
                }
            }
        } else {
            timeTimer?.timer?.cancel()
            timeTimer?.timer = null
            timeTimer = null
        }
    }

    /**
     * Unlike the other updates, this one tears the holder down only when both meal start hours are
     * unset and no widget is placed. For example, a lunch hour of 12 with dinner unset keeps the
     * countdown running even with no widget.
     */
    fun updateFishWorkCountdown() {
        // -1 is the default returned when a key has no stored value.
        val lunchStartHour = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_lunch_start_hour", -1)
        val dinnerStartHour = SettingsStore.mmkv().decodeInt("key_fish_work_countdown_dinner_start_hour", -1)
        if (lunchStartHour == -1 && dinnerStartHour == -1 && !hasAnyWidget()) {
            fishWorkCountdown?.countdown?.cancel()
            fishWorkCountdown?.countdown = null
            fishWorkCountdown = null
        } else {
            if (fishWorkCountdown == null) {
                fishWorkCountdown = MealReminderScheduler(this)
            }
            fishWorkCountdown?.run {
                // Every call replaces the old MealCountdownTimer with a new one and starts it.
                countdown?.cancel()
                countdown = null
                countdown = MealCountdownTimer(this)
                countdown?.start()
            }
        }
    }

    /**
     * While a small sharedAlbumEntry widget exists, cancels any previous ReminderCountdownTimer
     * and starts a new one in imageUtils.
     */
    fun updateSharedAlbum() {
        if (hasWidget("sharedAlbumEntry", "small")) {
            if (sharedAlbumTimer == null) {
                sharedAlbumTimer = WidgetImageHolder(this)
            }
            sharedAlbumTimer?.run {
                imageUtils?.cancel()
                imageUtils = ReminderCountdownTimer(this)
                imageUtils?.start()
            }
        } else {
            sharedAlbumTimer?.imageUtils?.cancel()
            sharedAlbumTimer?.imageUtils = null
            sharedAlbumTimer = null
        }
    }

    /**
     * Either a medium genshin-note widget or a small genshin-resin widget keeps this holder.
     */
    fun updateGenshin() {
        val hasGenshin = hasWidget("genshin-note", "medium") || hasWidget("genshin-resin", "small")
        if (hasGenshin) {
            if (genshinTimer == null) {
                genshinTimer = ClockState()
            }
            genshinTimer?.run {
                tickTimer?.cancel()
                val syncTime = FeatureFlags.lastSyncTime
                // lastSyncTime is taken as seconds, so 120 gives a delay of 120000 ms; when it is
                // null the delay is 30000 ms.
                val delay = if (syncTime != null) syncTime * 1000L else 30000L
                tickTimer = DailyTickTimer2(this, delay)
                tickTimer?.start()
            }
        } else {
            genshinTimer?.tickTimer?.cancel()
            genshinTimer?.tickTimer = null
            genshinTimer = null
        }
    }

    /**
     * While a medium nucleic-acid-2 widget exists, runs RefreshTimerTask at once and then every 60
     * s on a new Timer.
     */
    fun updateNucleicAcid() {
        if (hasWidget("nucleic-acid-2", "medium")) {
            if (nucleicAcidTimer == null) {
                nucleicAcidTimer = TimerHolder()
            }
            nucleicAcidTimer?.run {
                timer?.cancel()
                timer = null
                timer = Timer().apply {
                    schedule(RefreshTimerTask(), 0L, 60000L)
                }
            }
        } else {
            nucleicAcidTimer?.timer?.cancel()
            nucleicAcidTimer?.timer = null
            nucleicAcidTimer = null
        }
    }

    /**
     * Overwrites musicReceiver without unregistering an earlier one, so a second call must be
     * guarded by a null check, as onStartCommand does.
     */
    fun registerMusicReceiver() {
        if (hasWidget("film-music", "medium")) {
            musicReceiver = MusicNotificationReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction("io.belvinor.android.box.NOTIFICATION_MUSIC_ACTION")
            musicReceiver?.let { registerReceiver(it, intentFilter) }
        }
    }

    /**
     * While a small electric-fan-sys-info widget exists, cancels the previous CpuTickTimer and
     * starts a new one on each call.
     */
    fun updateElectricFan() {
        if (hasWidget("electric-fan-sys-info", "small")) {
            if (electricFanTimer == null) {
                electricFanTimer = BatteryWidgetController(this)
            }
            electricFanTimer?.run {
                timer?.cancel()
                timer = CpuTickTimer(this)
                timer?.start()
            }
        } else {
            electricFanTimer?.timer?.cancel()
            electricFanTimer?.timer = null
            electricFanTimer = null
        }
    }
}
