package app.widget6

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.collection.ArrayMap

import app.analytics.Tracker
import app.widget.fish.FishWorkCountdownWidget
import app.widget.fish.FishWorkMoneyWidget
import app.http.ApiClient
import app.analytics.events.WidgetCheckParams
import app.widget.genshin.GenshinNoteWidget2
import app.widget.genshin.GenshinResinWidget2

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import hitokoto.PbLocalStore
import hitokoto.PbStore
import hitokoto.PbSyncStore
import app.widget.maoxuan.MaoxuanDefaultWidget
import app.widget.maoxuan.MaoxuanWidget2
import app.widget.maoxuan.MaoxuanWidget3
import app.widget.moviecalendar.MovieCalendarWidget
import i1.TimeUtil

import io.belvinor.android.box.data.SuccessResponse
import io.belvinor.android.box.data.TrackContentInfoRequest
import io.belvinor.android.box.data.TrackEventInfoRequest

import app.util.debugLog
import app.widget3.BigNetworkDataWidget
import app.widget3.SmallNetworkDataWidget

import kotlin.math.abs
import kotlin.reflect.KClass

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.widget.sentence.SentenceWidget
import app.widget.shortcut.ShortcutWidget
import app.widget5.Widget5
import app.widget.album.SharedAlbumWidget
import app.core.AppContext
import app.widget.car.CarInfoWidget
import w7.AppComponent
import app.widget.countdown.CountDownDayWidget
import app.config2.AppSettings

import app.widget10.SettingsStore
import app.widget10.currentProcessName

/**
 * This is a registry keyed by widget KClass. Every lookup and bulk update reads the widgets map.
 */
@SuppressLint("StaticFieldLeak")
object BoxWidgetManager : AppComponent {

    const val ACTION_UPDATE_WIDGETS = "io.belvinor.android.box.widget.UPDATE"

    @JvmField
    val widgets: ArrayMap<KClass<*>, BaseBoxWidget<*>> = ArrayMap()

    @JvmStatic
    fun findWidget(kClass: KClass<*>): BaseBoxWidget<*>? {
        debugLog {
            "widgetProvider $kClass ${widgets[kClass]}"
        }
        // The safe cast makes a missing key return null rather than throw.
        return widgets[kClass] as? BaseBoxWidget<*>
    }

    /**
     * 创建桌面小组件列表
     */
    @JvmStatic
    fun createWidgets(context: Context): List<BaseBoxWidget<*>> {
        return listOf<BaseBoxWidget<*>>(
            SharedAlbumWidget(context),
            CarInfoWidget(context),
            CountDownDayWidget(context),
            GenshinNoteWidget2(context),
            GenshinResinWidget2(context),
            MaoxuanDefaultWidget(context),
            MaoxuanWidget2(context),
            MaoxuanWidget3(context),
            MovieCalendarWidget(context),
            BigNetworkDataWidget(context),
            SmallNetworkDataWidget(context),
            SentenceWidget(context),
            ShortcutWidget(context),
            Widget5(context),
        )
    }

    @JvmStatic
    fun hasSystemInfoWidget(): Boolean {
        widgets.values.forEach {
            // Both dark and light variants count. The first variant with instances ends the scan.
            if (it.widgetType == "systemInfo-dark" || it.widgetType == "systemInfo-light") {
                if (it.hasWidget()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 刷新所有已添加的小组件
     */
    @JvmStatic
    fun refreshAllWidgets() {
        widgets.values.forEach {
            if (it.hasWidget()) {
                // Locked types are fully refreshed. Other types only request an update.
                if (it.isLockedType()) {
                    it.refreshAll()
                } else {
                    it.requestUpdate()
                }
            }
        }
    }

    @JvmStatic
    fun updateBluetoothWidgets() {
        widgets.values.forEach {
            if (it.widgetType == "bluetooth" && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateCarWidgets() {
        widgets.values.forEach {
            if (it.widgetType == "car" && it.hasWidget()) {
                // The stored time is zeroed before each refreshAll. This happens once for every
                // matching widget that has instances.
                AppSettings.carInfoLastUpdateTime.set(0L)
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateCountdownWidgets() {
        widgets.values.forEach {
            if ((it.widgetType == "countdown" || it.widgetType == "commemoration-day") && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateGenshinWidgets() {
        widgets.values.forEach {
            if ((it.widgetType == "genshin-resin" || it.widgetType == "genshin-note") && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateNucleicAcidWidgets() {
        widgets.values.forEach {
            if ((it.widgetType == "nucleic-acid" || it.widgetType == "nucleic-acid-2") && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateSharedAlbumWidgets(fromLock: Boolean) {
        // This is written before any refresh. It is true when the request did not come from the
        // lock. It is written even when no shared album widget exists.
        SettingsStore.put("key_widget_shared_album_data_last_request_no_lock", !fromLock)
        widgets.values.forEach {
            if (it.widgetType == "sharedAlbumEntry" && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateSystemInfoWidgets() {
        widgets.values.forEach {
            if ((it.widgetType == "systemInfo-dark" || it.widgetType == "systemInfo-light") && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateWeatherWidgets() {
        widgets.values.forEach {
            if (it.widgetType == "weather" && it.hasWidget()) {
                // Weather widgets split the other way by isMiuiWidget(), not by isLockedType().
                if (it.isMiuiWidget()) {
                    it.requestUpdate()
                } else {
                    it.refreshAll()
                }
            }
        }
    }

    /**
     * 如果过去一小时没有访问过，则触发 use_widget_check 访问
     */
    @JvmStatic
    fun trackUseCheckIfNeed() {
        // 0L is the default when no timestamp is stored yet. The step counts in units of 3600_000
        // ms, so the check passes once at least one hour-unit separates lastTrack from now. abs
        // drops the sign of that count.
        val lastTrack = (SettingsStore.get(0L, "key_use_check_last_track_time_mills") as Number).toLong()
        val interval = abs(TimeUtil.elapsedUnits(3600_000, lastTrack))
        val needTrack = interval >= 1
        debugLog {
            "trackUseCheckIfNeed $lastTrack $interval $needTrack "
        }
        if (needTrack) {
            MainScope().launch {
                delay(1000)
                // The timestamp is written only after the one-second delay, inside the coroutine,
                // not when the check passes.
                SettingsStore.put("key_use_check_last_track_time_mills", System.currentTimeMillis())
                widgets.values.filter {
                    it.hasWidget()
                }.map {
                    (if (it.isLockedType()) "common_" else "") + it.trackName
                }.joinToString(",").let { data ->
                    Tracker.trackEvent("use_widget_check", WidgetCheckParams(data))
                    // Tracker.trackEvent is outside this try. Only the direct request below is guarded.
                    try {
                        AppContext.getContext().let { app ->
                            // 仅当应用进程名与当前进程名不一致时上报
                            if (app.applicationInfo.processName != app.currentProcessName()) {
                                SensorsDataAPI.sharedInstance().distinctId.let { distinctId ->
                                    TrackEventInfoRequest("use_widget_check").let { eventInfo ->
                                        TrackContentInfoRequest(data).let { contentInfo ->
                                            ApiClient.request("/v1/track", SuccessResponse::class).also {
                                                it.addParam(distinctId, "distinct_id")
                                                it.addParam(eventInfo, "event_info")
                                                it.addParam(contentInfo, "content_info")
                                                // The response is never read. Subscribing only
                                                // starts the request.
                                                it.toObservable().subscribe()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun updateWidgetsByType(widgetType: String, appWidgetId: Int?) {
        widgets.values.forEach {
            if (it.widgetType == widgetType && it.hasWidget()) {
                // A null id refreshes every instance of the type. Otherwise only that one instance
                // gets a partial update.
                if (appWidgetId == null) {
                    it.refreshAll()
                } else {
                    it.requestUpdateForWidget(appWidgetId, isFullUpdate = false)
                }
            }
        }
    }

    @JvmStatic
    fun sendUpdateBroadcast(context: Context) {
        // setPackage keeps the broadcast inside this app. The flag lets it reach the app even
        // while the app is stopped. BaseWidgetProvider2 turns it into requestUpdate.
        context.sendBroadcast(
            Intent()
                .setAction(ACTION_UPDATE_WIDGETS)
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        )
    }

    /**
     * 创建桌面小组件列表
     */
    @JvmStatic
    fun createExtendedWidgets(context: Context): List<BaseBoxWidget<*>> {
        // This list is createWidgets plus the two FishWork widgets and the three Pb stores.
        // Neither method writes to widgets.
        return listOf<BaseBoxWidget<*>>(
            SharedAlbumWidget(context),
            CarInfoWidget(context),
            CountDownDayWidget(context),
            FishWorkCountdownWidget(context),
            FishWorkMoneyWidget(context),
            GenshinNoteWidget2(context),
            GenshinResinWidget2(context),
            PbStore(context),
            PbSyncStore(context),
            PbLocalStore(context),
            MaoxuanDefaultWidget(context),
            MaoxuanWidget2(context),
            MaoxuanWidget3(context),
            MovieCalendarWidget(context),
            BigNetworkDataWidget(context),
            SmallNetworkDataWidget(context),
            SentenceWidget(context),
            ShortcutWidget(context),
            Widget5(context),
        )
    }
}
