/*
 * Keeps one registry of widget instances keyed by class and fans refresh requests out to them.
 * init fills the ArrayMap from a written list plus a reflective build of the shared renderer
 * classes, and findWidget fills it lazily when a provider asks first. The update functions walk
 * every registered widget, pick those whose getWidgetType matches and whose hasWidget is true, and
 * call refreshAll or requestUpdate depending on isLockedType or isMiuiWidget.
 * trackUseCheckIfNeeded reports which widgets are placed, gated by a stored time, and the
 * count-down functions write Room rows before refreshing.
 */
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
import app.time.AppInfo

import io.belvinor.android.box.data.SuccessResponse
import io.belvinor.android.box.data.TrackContentInfoRequest
import io.belvinor.android.box.data.TrackEventInfoRequest

import app.util.BundleUtils.debugLog
import app.widget3.BigNetworkDataWidget
import app.widget3.SmallNetworkDataWidget

import kotlin.math.abs
import kotlin.reflect.KClass

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.widget.sentence.SentenceWidget
import app.widget.shortcut.ShortcutWidget
import app.widget5.Time2x2Widget
import app.widget.album.SharedAlbumWidget
import app.core.AppHolder
import app.widget.car.CarInfoWidget
import w7.AppComponent
import app.widget.countdown.CountDownDayWidget
import app.config2.AppSettings

import app.widget10.SettingsStore
import app.widget10.currentProcessName

/**
 * This object lives as long as the process, so init hands each widget the application context
 * wherever one exists.
 */
@SuppressLint("StaticFieldLeak")
object BoxWidgetManager : AppComponent {

    /**
     * Sent by sendUpdateBroadcast and matched in BaseWidgetProvider2.onReceive.
     */
    const val ACTION_UPDATE_WIDGETS = "io.belvinor.android.box.widget.UPDATE"

    /**
     * Keyed by each instance's runtime class, so findWidget needs the exact class and finds
     * nothing under a superclass.
     */
    @JvmField
    val widgets: ArrayMap<KClass<*>, BaseBoxWidget<*>> = ArrayMap()

    /**
     * Fills [widgets] with one instance of every widget type, keyed by its class: the dedicated
     * widgets of [createExtendedWidgets] plus the renderers the shared 2x2/4x2/4x4 providers and
     * the kclass providers name. Runs once; later calls keep the registered instances.
     */
    override fun init(context: Context) {
        // A filled map means init already ran. Returning here keeps the first instances, which
        // providers may already have cached, and makes repeated calls from prepare and findWidget
        // cheap.
        if (widgets.isNotEmpty()) return
        val app = context.applicationContext ?: context
        (createExtendedWidgets(app) + createSharedWidgets(app)).forEach {
            // Extended widgets come first, so a class in both lists keeps the extended instance.
            // For example, Time2x2Widget is built by both, and the one from createSharedWidgets is
            // dropped.
            if (!widgets.containsKey(it::class)) {
                widgets[it::class] = it
            }
        }
    }

    @JvmStatic
    fun findWidget(kClass: KClass<*>): BaseBoxWidget<*>? {
        // Providers can run before any screen has started (a widget update after boot), so the
        // registry is filled on first use.
        if (widgets.isEmpty()) {
            init(AppHolder.context)
        }
        debugLog {
            "widgetProvider $kClass ${widgets[kClass]}"
        }
        // Returns null for a class that is not registered, which providers treat as nothing to do.
        return widgets[kClass] as? BaseBoxWidget<*>
    }

    /**
     * 创建桌面小组件列表
     */
    @JvmStatic
    fun createWidgets(context: Context): List<BaseBoxWidget<*>> {
        // Builds a new set of instances on each call. init takes its list from
        // createExtendedWidgets instead, which has these types plus the fish and store entries.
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
            Time2x2Widget(context),
        )
    }

    @JvmStatic
    fun hasSystemInfoWidget(): Boolean {
        // Returns on the first system-info widget of either type that has a placed instance, and
        // returns false when none is placed.
        widgets.values.forEach {
            if (it.getWidgetType() == "systemInfo-dark" || it.getWidgetType() == "systemInfo-light") {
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
        // Only widgets with placed instances are touched; locked types refresh all their rows and
        // the others request an update.
        widgets.values.forEach {
            if (it.hasWidget()) {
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
            // Bluetooth widgets use refreshAll whatever their locked type.
            if (it.getWidgetType() == "bluetooth" && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateCarWidgets() {
        widgets.values.forEach {
            if (it.getWidgetType() == "car" && it.hasWidget()) {
                // The stored time is zeroed before each refresh. This happens once for every
                // matching widget that has instances. As in refreshAllWidgets, a widget with its
                // own provider (CarInfoWidget) has no rows for refreshAll and requests an update.
                AppSettings.carInfoLastUpdateTime.set(0L)
                if (it.isLockedType()) it.refreshAll() else it.requestUpdate()
            }
        }
    }

    @JvmStatic
    fun updateCountdownWidgets() {
        widgets.values.forEach {
            // Covers two type strings; a widget matching either one with a placed instance is
            // refreshed.
            if ((it.getWidgetType() == "countdown" || it.getWidgetType() == "commemoration-day") && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateGenshinWidgets() {
        widgets.values.forEach {
            if ((it.getWidgetType() == "genshin-resin" || it.getWidgetType() == "genshin-note") && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateNucleicAcidWidgets() {
        widgets.values.forEach {
            if ((it.getWidgetType() == "nucleic-acid" || it.getWidgetType() == "nucleic-acid-2") && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateSharedAlbumWidgets(fromLock: Boolean) {
        // The flag is the negation of fromLock. It is written before the loop, so it is already
        // stored when the refreshes begin, and it is written even when no album widget is placed.
        SettingsStore.put("key_widget_shared_album_data_last_request_no_lock", !fromLock)
        widgets.values.forEach {
            if (it.getWidgetType() == "sharedAlbumEntry" && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateSystemInfoWidgets() {
        widgets.values.forEach {
            if ((it.getWidgetType() == "systemInfo-dark" || it.getWidgetType() == "systemInfo-light") && it.hasWidget()) {
                it.refreshAll()
            }
        }
    }

    @JvmStatic
    fun updateWeatherWidgets() {
        widgets.values.forEach {
            if (it.getWidgetType() == "weather" && it.hasWidget()) {
                // Here the split is on isMiuiWidget rather than isLockedType: those widgets
                // request an update and the rest refresh all their rows.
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
    fun trackUseCheckIfNeeded() {
        // The stored time defaults to 0L. Reading it through Number accepts whatever numeric type
        // SettingsStore returns.
        val lastTrack = (SettingsStore.get(0L, "key_use_check_last_track_time_mills") as Number).toLong()
        // abs makes a negative result count like a positive one, so for example -2 and 2 both pass
        // the check below.
        val interval = abs(AppInfo.elapsedSince(3600_000, lastTrack))
        // needTrack is true once the absolute result is 1 or more; a result of 0 skips the whole
        // report.
        val needTrack = interval >= 1
        debugLog {
            "trackUseCheckIfNeed $lastTrack $interval $needTrack "
        }
        if (needTrack) {
            // MainScope runs on the main thread. Each call that passes the check starts its own
            // coroutine, and the 1000 ms delay puts the report one second after the call.
            MainScope().launch {
                delay(1000)
                // The time is stored when the coroutine runs, before the report data is gathered.
                SettingsStore.put("key_use_check_last_track_time_mills", System.currentTimeMillis())
                // Builds a comma list of trackName for widgets with placed instances, prefixed
                // with common_ for locked types. For example, a locked x and an unlocked y give
                // "common_x,y".
                widgets.values.filter {
                    it.hasWidget()
                }.map {
                    (if (it.isLockedType()) "common_" else "") + it.trackName
                }.joinToString(",").let { data ->
                    Tracker.trackEvent("use_widget_check", WidgetCheckParams(data))
                    // Tracker.trackEvent is outside this try. Only the direct request below is guarded.
                    try {
                        // The direct request goes to /v1/track with the SensorsDataAPI distinct
                        // id, the event name and the same data string as the tracker event.
                        AppHolder.context.let { app ->
                            // 仅当应用进程名与当前进程名不一致时上报
                            if (app.applicationInfo.processName != app.currentProcessName()) {
                                SensorsDataAPI.sharedInstance().distinctId.let { distinctId ->
                                    TrackEventInfoRequest("use_widget_check").let { eventInfo ->
                                        TrackContentInfoRequest(data).let { contentInfo ->
                                            ApiClient.request("/v1/track", SuccessResponse::class).also {
                                                it.addParam(distinctId, "distinct_id")
                                                it.addParam(eventInfo, "event_info")
                                                it.addParam(contentInfo, "content_info")
                                                // subscribe with no callbacks starts the request and
                                                // ignores its result.
                                                it.toObservable().subscribe()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Any Throwable from the distinct id lookup or from building the request
                        // is printed and dropped, so the coroutine ends normally.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    @JvmStatic
    fun updateWidgetsByType(widgetType: String, appWidgetId: Int?) {
        widgets.values.forEach {
            if (it.getWidgetType() == widgetType && it.hasWidget()) {
                // A null id refreshes every instance of the type. Otherwise only that one instance
                // gets a partial update. As in refreshAllWidgets, a widget with its own provider
                // (ShortcutWidget) has no rows for refreshAll and requests an update.
                if (appWidgetId == null) {
                    if (it.isLockedType()) it.refreshAll() else it.requestUpdate()
                } else {
                    it.requestUpdateForWidget(appWidgetId, forceUpdate = false)
                }
            }
        }
    }

    @JvmStatic
    fun sendUpdateBroadcast(context: Context) {
        // setPackage keeps the broadcast inside this app, and FLAG_INCLUDE_STOPPED_PACKAGES lets
        // it reach the app while the app is in the stopped state. BaseWidgetProvider2.onReceive
        // answers ACTION_UPDATE_WIDGETS with requestUpdate.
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
        // This is the source for init. These are the first registrations, so these instances win
        // over any shared instance of the same class.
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
            Time2x2Widget(context),
        )
    }

    /**
     * The renderers the shared 2x2/4x2/4x4 providers (app.widget8 resolvers) and the kclass
     * providers pick by the stored widget type.
     */
    private val sharedWidgetClasses: List<KClass<*>> = listOf(
        app.dorvenia.AlvaDexProvider::class,
        app.widget7.BluetoothWidget::class,
        app.widget.car.CommonCarInfoWidget::class,
        app.widget.maoxuan.CommonMaoxuanDefaultWidget::class,
        app.widget.moviecalendar.CommonMovieCalendarWidget::class,
        widget.CommonPriviLorWidget::class,
        app.widget.sentence.CommonSentenceWidget::class,
        app.widget.album.CommonSharedAlbumWidget::class,
        app.widget.shortcut.CommonShortcutWidget::class,
        hitokoto.DefaultHitokotoWidget::class,
        tallelia.DefaultWeatherWidget::class,
        app.widget9.ElectricFanSysInfoWidget::class,
        app.widget9.ElectricFanWidget::class,
        app.widget.fish.FishWorkCountdownSmallWidget::class,
        app.widget.fish.FishWorkMoneySmallWidget::class,
        app.widget5.FlipTime2x2Widget::class,
        app.widget5.FlipTimeSecondaryWidget::class,
        audiowidget.ObroVelWidget::class,
        birth.BirthWidget2x2::class,
        birth.BirthWidget4x2::class,
        app.widget5.FlipTime4x2Widget::class,
        app.widget5.FlipTimeWidget::class,
        app.widget.genshin.GenshinResinWidget::class,
        app.widget.genshin.CommonGenshinNoteWidget::class,
        app.widget8.LargeWidgetProvider::class,
        app.widget.maoxuan.MaoxuanVariant2Widget::class,
        app.widget.maoxuan.MaoxuanVariant3Widget::class,
        app.widget.countdown.MediumCountDownWidget::class,
        app.widget3.MediumNetworkDataWidgetBase::class,
        app.widget8.MediumWidgetProvider::class,
        app.widget.NucleicAcidDetailWidget::class,
        app.widget.NucleicAcidWidget::class,
        app.widget.NucleicAcidWidget3::class,
        app.widget8.Photo2x2WidgetProvider::class,
        app.widget.countdown.SmallCommemorationWidget::class,
        app.widget3.SmallNetworkDataWidgetBase::class,
        app.widget8.SmallWidgetProvider::class,
        app.widget.systeminfo.SystemInfoDarkWidget::class,
        app.widget.systeminfo.SystemInfoLightWidget::class,
        app.widget5.Time2x2Widget::class,
        app.widget4.VelroZa2x2Widget::class,
        app.widget4.WatermarkPhoto4x2Widget::class,
        hitokoto.WbStore::class,
        hitokoto.WbSyncStore::class,
        app.widget.fish.FishWorkCountdownFallbackWidget::class,
        app.widget.fish.FishWorkMoneyFallbackWidget::class,
        app.widget.systeminfo.SystemInfoDarkFixedWidget::class,
        app.widget.systeminfo.SystemInfoDarkCompactWidget::class,
        app.widget.systeminfo.SystemInfoLightCompactWidget::class,
        app.widget.systeminfo.SystemInfoLightFixedWidget::class,
    )

    /**
     * One instance of each shared renderer, built through its (Context) constructor. A class that
     * has no such constructor is left out.
     */
    @JvmStatic
    fun createSharedWidgets(context: Context): List<BaseBoxWidget<*>> =
        sharedWidgetClasses.mapNotNull { kClass ->
            runCatching {
                // Needs a constructor that takes exactly one Context. A missing one throws,
                // runCatching turns that into null, and mapNotNull drops the class.
                val constructor = kClass.java.getDeclaredConstructor(Context::class.java)
                // Allows constructors that are not public.
                constructor.isAccessible = true
                // A constructor that throws, or an instance that is not a BaseBoxWidget, also ends
                // as null.
                constructor.newInstance(context) as BaseBoxWidget<*>
            }.getOrNull()
        }

    /** Refreshes every registered widget that has placed instances (see [refreshAllWidgets]). */
    @JvmStatic
    fun refreshAll() = refreshAllWidgets()

    /** Asks every provider of this app to update its placed widgets (see [sendUpdateBroadcast]). */
    @JvmStatic
    fun updateWidgets(context: Context) = sendUpdateBroadcast(context)

    /** Makes sure the widget registry is filled before widgets are rendered or previewed. */
    @JvmStatic
    fun prepare() = init(AppHolder.context)

    /**
     * Stores a new count-down widget row ([eventIds] are the chosen events, [family] its size)
     * and refreshes the count-down widgets.
     */
    @JvmStatic
    fun saveCountDownWidgetSetting(fontColor: Int, theme: Int, eventIds: IntArray, family: String) {
        // The row is inserted before updateCountdownWidgets is called, so the refresh can read it.
        app.room.util.WidgetDatabase.getInstance(AppHolder.context).database.countDownWidgetDao().insert(
            app.data.CountDownWidgetDbData().apply {
                // The type string matches one that updateCountdownWidgets checks, and family
                // carries the size passed in.
                type = "countdown"
                this.family = family
                // toMutableList copies the event ids into a new list for the row.
                values = eventIds.toMutableList()
                this.theme = theme
                this.fontColor = fontColor
            }
        )
        updateCountdownWidgets()
    }

    /** Rewrites the events, theme and colour of count-down widget row [id] and refreshes them. */
    @JvmStatic
    fun updateCountDownWidgetSetting(id: Int, fontColor: Int, theme: Int, eventIds: IntArray) {
        // findById may return null. A found row is changed in place and written back with update,
        // so it keeps its id.
        val dao = app.room.util.WidgetDatabase.getInstance(AppHolder.context).database.countDownWidgetDao()
        val row: app.data.CountDownWidgetDbData? = dao.findById(id)
        // An unknown id writes nothing, but the count-down widgets are still refreshed below.
        if (row != null) {
            row.values = eventIds.toMutableList()
            row.theme = theme
            row.fontColor = fontColor
            dao.update(row)
        }
        updateCountdownWidgets()
    }
}
