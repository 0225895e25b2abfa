/*
 * Drives the fish-work widgets end to end under Robolectric. A widget is placed through the 2x2
 * resolver with a stored WidgetSetting row, and the system's update renders it. The WidgetService
 * that the widget asks to start is then built from that very start intent, and its timers redraw
 * the widget. The clock is moved by swapping the JVM's default time zone, not the system time.
 * App-op modes and usage events are set through shadows to feed the money figure. PartialUpdates
 * lands partial updates on the hosted view so timer output can be read back. @Before resets the
 * settings that the store keeps across tests, and @After destroys the service and restores the
 * zone.
 */
package app.widget11

import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import app.config2.AppSettings
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import app.widget6.BaseWidgetProvider2
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.ui.ShortcutHistoryPriceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Robolectric's widget manager, which also applies the partial updates the fish timers send to a placed widget. */
@Implements(AppWidgetManager::class)
class PartialUpdates : ShadowAppWidgetManager() {
    /**
     * Reapplies the RemoteViews actions to the view the shadow host inflated for that id, right
     * away on the calling thread, so a timer's update is visible at once.
     */
    @Implementation
    fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
        views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId))
    }
}

/** The fish-work jobs: the countdown and money widgets driven by WidgetService, and the meal reminders. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdates::class])
class FishWorkTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val zone = TimeZone.getDefault()
    private var service: ServiceController<WidgetService>? = null
    /**
     * Resource ids of the ten digit drawables, found by reflection. A digit's position in this
     * list equals the digit, which lets countdown turn an image back into a number.
     */
    private val digits = (0..9).map { R.drawable::class.java.getField("ic_widget_fish_number_$it").getInt(null) }

    @Before
    fun freshProcessState() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        SettingsStore.put("key_app_foreground_notification", false)
        AppSettings.fishWorkCountdownWorkday.set("1,1,1,1,1,1,1")
        // the settings store outlives a test: no work hours, meals or wage yet
        for (p in listOf(AppSettings.fishWorkCountdownStartHour, AppSettings.fishWorkCountdownEndHour)) p.set(0)
        for (p in listOf(AppSettings.fishWorkCountdownLunchStartHour, AppSettings.fishWorkCountdownDinnerStartHour)) p.set(-1)
        AppSettings.fishWorkHourlyRate.set(0f)
        SettingsStore.put("key_allow_meal_notify", true)
        // Empties the started-service queue so that startedService and the "starts nothing" check
        // only see intents sent during this test.
        shadowOf(ctx).clearStartedServices()
        app.widget6.lastServiceStartTime = 0 // the 400 ms start throttle outlives a test
    }

    @After
    fun stop() {
        // clockAt changes the default zone for the whole JVM, so it must be put back here, even
        // after a failed test.
        service?.destroy()
        TimeZone.setDefault(zone)
    }

    /**
     * Moves the wall clock (through the time zone) to 50 ms past [h]:[m]:[s] today (a shown countdown
     * stays whole for the 950 ms after); without
     * [s], to [h]:[m] with the real seconds (a zone of whole minutes, as the meal check's minutes need).
     */
    private fun clockAt(h: Int, m: Int, s: Int? = null) {
        // Worked example with seconds given: 17:29:59 gives a target of ((17*60+29)*60+59)*1000+50
        // = 62,999,050 ms. If now is 10:00 UTC (36,000,000 ms into the day), the offset is
        // 26,999,050 ms, so local time reads 17:29:59.050.
        val day = 86_400_000L
        // Near the end of a minute, waits 6 s so the minute cannot roll over just after the zone
        // is set, while the code under test reads the hour and minute.
        if (s == null && System.currentTimeMillis() % 60_000 > 55_000) Thread.sleep(6_000)
        val now = System.currentTimeMillis()
        // Without seconds, the target keeps now's own seconds within the minute, so target minus
        // now is a whole number of minutes. For example, now%60000 = 12,345 ms appears on both
        // sides.
        val target = if (s == null) (h * 60L + m) * 60_000 + now % 60_000 else ((h * 60L + m) * 60 + s) * 1000 + 50
        var offset = Math.floorMod(target - now % day, day)
        // Keeps the offset within half a day either way. For example, a floorMod result of 20 h
        // becomes -4 h, which fits an ordinary zone offset.
        if (offset > day / 2) offset -= day
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "fish"))
    }

    private fun workHours(start: Int, end: Int) {
        AppSettings.fishWorkCountdownStartHour.set(start)
        AppSettings.fishWorkCountdownEndHour.set(end)
    }

    /**
     * The row links the widget to its type: style holds the app widget id. The update broadcast
     * goes straight to the provider, and 3 s of looper time let the render finish.
     */
    private fun place(type: String): Int {
        val id = host.createWidget(Widget2x2ClassResolver::class.java, R.layout.app_widget_original_2x2)
        WidgetDatabase.getInstance(ctx).database.desktopWidgetDao().insert(WidgetSetting().apply { style = id; this.type = type; name = "small" })
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return id
    }

    /** The service as the widget started it; its first timer ticks run. */
    private fun startedService(): WidgetService {
        // Drains the queue until the WidgetService intent appears. generateSequence ends when the
        // queue returns null, and first() throws if the widget started no such service.
        val start = generateSequence { shadowOf(ctx).nextStartedService }.first { it.component?.className == WidgetService::class.java.name }
        service = Robolectric.buildService(WidgetService::class.java, start).create()
        // Runs the ticks the service posted on creation so the widget shows its first figures.
        shadowOf(Looper.getMainLooper()).idle()
        return service!!.get()
    }

    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view).text.toString()

    /** The six digit images as "hh:mm:ss". */
    private fun countdown(id: Int): String {
        val v = host.getViewFor(id)
        val d = listOf(R.id.ivHourFirst, R.id.ivHourSecond, R.id.ivMinuteFirst, R.id.ivMinuteSecond, R.id.ivSecondFirst, R.id.ivSecondSecond)
            .map { digits.indexOf(shadowOf(v.findViewById<ImageView>(it).drawable).createdFromResId) }
        return "${d[0]}${d[1]}:${d[2]}${d[3]}:${d[4]}${d[5]}"
    }

    @Test
    fun countdownShowsTheTimeToTheEndOfTheWorkDayAndOpensTheFishSettings() {
        val id = place("fiwoco")
        // no work hours yet: the widget asks for them and starts nothing
        assertEquals(ctx.getString(R.string.widget_fiwoco_setting_tips), text(id, R.id.tvTitle))
        // Consumes the whole started-service queue looking for a WidgetService start.
        assertTrue(generateSequence { shadowOf(ctx).nextStartedService }.none { it.component?.className == WidgetService::class.java.name })

        workHours(9, 18)
        clockAt(17, 29, 59)
        // Setting the package makes the render broadcast reach the app's own receiver, which
        // redraws with the new hours and now starts the service.
        ctx.sendBroadcast(Intent(BaseWidgetProvider2.ACTION_RENDER).setPackage(ctx.packageName))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        startedService()
        assertEquals(ctx.getString(R.string.widget_fiwoco_status_working), text(id, R.id.tvTitle))
        // From 17:29:59.050 to 18:00 is 30 min 0.95 s, which the widget shows as 00:30:00.
        assertEquals("00:30:00", countdown(id))

        // The click fires the widget's pending intent, and Robolectric records the activity it
        // starts.
        host.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        val open = shadowOf(ctx).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, open.component!!.className)
        assertEquals("home_main_tab_type_fish_setting", open.getStringExtra("home_main_tab_type"))
    }

    @Test
    fun countdownRestsOutsideWorkAndCountsDownToLunchInTheHourBefore() {
        workHours(9, 18)
        AppSettings.fishWorkCountdownLunchStartHour.set(12)
        AppSettings.fishWorkCountdownLunchEndHour.set(13)
        val id = place("fiwoco")
        // 11:29:59.050 falls in the hour before the 12:00 lunch, so the countdown is to lunch:
        // 00:30:00.
        clockAt(11, 29, 59)
        val widgetService = startedService()
        assertEquals(ctx.getString(R.string.widget_fiwoco_status_lunch_ready), text(id, R.id.tvTitle))
        assertEquals("00:30:00", countdown(id))

        // 19:00 is past the 18:00 end. updateFiwoco is called directly instead of waiting for the
        // next timer tick.
        clockAt(19, 0)
        widgetService.updateFiwoco()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ctx.getString(R.string.widget_fiwoco_status_rest), text(id, R.id.tvTitle))
        assertEquals(View.GONE, host.getViewFor(id).findViewById<View>(R.id.layTime).visibility)
    }

    /** 100 a day over 9 work hours, with 10:00 to 13:00 in the foreground. */
    private fun moneySetUp(usageAccess: Int) {
        shadowOf(ctx.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName, usageAccess)
        workHours(9, 18)
        AppSettings.fishWorkHourlyRate.set(100f / 9)
        val usage = shadowOf(ctx.getSystemService(UsageStatsManager::class.java))
        // Calendar.getInstance uses the default zone, so callers run clockAt first and the 10:00
        // and 13:00 events fall on the moved clock. Seconds are left as they are, so both events
        // share them and stay 3 h apart.
        for ((hour, type) in listOf(10 to UsageEvents.Event.MOVE_TO_FOREGROUND, 13 to UsageEvents.Event.MOVE_TO_BACKGROUND)) {
            val at = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }
            usage.addEvent("com.example.chat", at.timeInMillis, type)
        }
    }

    /**
     * Strips the currency sign so the figure parses as a number. An empty text throws here.
     */
    private fun earnings(id: Int) = text(id, R.id.tvEarnings).removePrefix("￥").toDouble()

    @Test
    fun moneyCountsForegroundWorkTimeTimesTheWageAndKeepsRising() {
        clockAt(15, 0)
        moneySetUp(AppOpsManager.MODE_ALLOWED)
        val id = place("fiwomo")
        startedService()
        // the animation timer adds one fifteenth of a second's wage every 66 ms
        Thread.sleep(300)
        val first = earnings(id)
        assertEquals(33.333, first, 0.005)
        Thread.sleep(1000)
        // About 15 more ticks in a second add roughly 0.003. The message shows both values if the
        // figure did not rise.
        assertTrue("${earnings(id)} after $first", earnings(id) > first)
        assertEquals(ctx.getString(R.string.widget_fiwomo_conent) + AppSettings.fishWorkMoneyBossName.get(), text(id, R.id.tvTitle))
    }

    @Test
    fun moneyRestsOnTheDaysFigureAfterWorkAndAsksForUsageAccessWithoutIt() {
        // After work, the figure still covers the 10:00 to 13:00 foreground time inside the 9 to
        // 18 hours, so it reads 33.333.
        clockAt(19, 0)
        moneySetUp(AppOpsManager.MODE_ALLOWED)
        val id = place("fiwomo")
        val widgetService = startedService()
        assertEquals(ctx.getString(R.string.widget_fiwomo_rest_have_money), text(id, R.id.tvTitle))
        assertEquals("￥33.333", text(id, R.id.tvEarnings))

        shadowOf(ctx.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName, AppOpsManager.MODE_IGNORED)
        // The tip is checked without idling, because PartialUpdates applies the update
        // synchronously.
        widgetService.updateFiwomo()
        assertEquals(ctx.getString(R.string.str_fiwomo_tips), text(id, R.id.tvTips1))
    }

    @Test
    fun moneyCountsAnOvernightShiftsForegroundTimeAcrossMidnight() {
        // At 02:00 the 22 to 6 shift began yesterday. Foreground time from 23:00 to 01:00 is 2 h ×
        // 100/9 = 22.222.
        clockAt(2, 0)
        shadowOf(ctx.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName, AppOpsManager.MODE_ALLOWED)
        workHours(22, 6)
        AppSettings.fishWorkHourlyRate.set(100f / 9)
        // in the foreground from 23:00 yesterday to 01:00 today: two of the shift's hours
        val usage = shadowOf(ctx.getSystemService(UsageStatsManager::class.java))
        for ((day, hour, type) in listOf(Triple(-1, 23, UsageEvents.Event.MOVE_TO_FOREGROUND), Triple(0, 1, UsageEvents.Event.MOVE_TO_BACKGROUND))) {
            // Day -1 puts the first event on yesterday's date in the moved zone.
            val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }
            usage.addEvent("com.example.chat", at.timeInMillis, type)
        }
        val id = place("fiwomo")
        startedService()
        // the animation timer's first tick writes the figure; wait for it at most 2 s
        val until = System.currentTimeMillis() + 2_000
        // The timer writes from its own thread, so this polls with Thread.yield instead of idling
        // the looper. If it times out, earnings fails to parse the empty text.
        while (text(id, R.id.tvEarnings).isEmpty() && System.currentTimeMillis() < until) Thread.yield()
        assertEquals(22.222, earnings(id), 0.005)
    }

    private val notifications get() = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun lunchReminderFortyMinutesBeforeOpensThePricePage() {
        AppSettings.fishWorkCountdownLunchStartHour.set(12)
        clockAt(11, 20)
        Robolectric.buildService(WidgetService::class.java).create().also { service = it }
        shadowOf(Looper.getMainLooper()).idle()
        val reminder = notifications.single()
        assertEquals("alarm-notification", reminder.channelId)
        assertEquals("Meal reminder", reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(ShortcutHistoryPriceActivity::class.java.name, shadowOf(reminder.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun mealRemindersDefaultToHalfPastElevenAndSixAndFollowTheSwitch() {
        place("fiwoco") // a fish widget keeps the reminders running without stored meal times
        // 17:20 is forty minutes before 18:00. The dinner start is still -1 from @Before, so a
        // default time is used.
        clockAt(17, 20)
        SettingsStore.put("key_allow_meal_notify", false)
        Robolectric.buildService(WidgetService::class.java).create().also { service = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.size)

        SettingsStore.put("key_allow_meal_notify", true)
        // Reruns the countdown update, which repeats the meal check now that the switch is on.
        service!!.get().updateFishWorkCountdown()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, notifications.size)
    }
}
