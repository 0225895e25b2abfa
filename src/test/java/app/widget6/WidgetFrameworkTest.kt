/*
 * Robolectric tests that drive the app's home-screen widgets end to end. Each test binds widget
 * ids through the shadowed AppWidgetManager, stores a WidgetSetting row keyed by that id, delivers
 * an update or app broadcast to the provider, and idles the main looper so the render coroutines
 * finish before reading the hosted views. The @Before step rebuilds the process-wide registry,
 * database and settings, so rows and flags from one test do not reach the next. Inside a test the
 * order matters: settings and rows are written first, then a render is triggered, then settle()
 * runs before any view is read or clicked.
 */
package app.widget6

import android.app.Activity
import android.app.AppOpsManager
import android.os.Process
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.WidgetSetting
import app.data.WidgetStyleData
import io.belvinor.android.box.AndroidHost
import app.explore.handler.ExploreWidgetManager
import app.room.util.WidgetDatabase
import app.widget10.AppHelper
import app.widget10.DeviceInfoUtils
import app.widget10.SettingsStore
import app.widget10.localizedDateFormat
import app.widget11.BatteryWidgetReceiver
import app.widget11.MusicNotificationReceiver
import app.widget11.SystemInfoReceiver
import app.widget11.WidgetService
import app.widget3.SmallNetworkDataWidgetReceiver
import app.widget8.Widget2x2ClassResolver
import app.widget8.Widget4x2ClassResolver
import app.widget8.Widget4x4ClassResolver
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.Common22WidgetActivity
import io.belvinor.android.box.ui.FlipTimeActivity
import io.belvinor.android.box.ui.LoginActivity
import io.belvinor.android.box.ui.PriviLorSettingActivity
import io.belvinor.android.box.ui.utils.PermissionSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

/** Widgets placed through Robolectric's AppWidgetManager, rendered by the app's providers and registry. */
@RunWith(RobolectricTestRunner::class)
class WidgetFrameworkTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the AppWidgetManager singleton: createWidget binds a new id to a provider
     * class, and getViewFor returns the views currently applied for that id.
     */
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val dao get() = WidgetDatabase.getInstance(ctx).database.desktopWidgetDao()
    /**
     * The expected flip-time text is the localized date, a newline and the short weekday name. It
     * is rebuilt on every read so it matches the day the widget renders.
     */
    private val flipText get() = localizedDateFormat.format(Date()) + "\n" + DeviceInfoUtils.getShortWeekdayName(ctx)

    @Before
    fun freshProcessState() {
        // Kotlin objects outlive the test's Application: the registry and database are rebuilt for it
        AndroidHost.freshWidgets(ctx)
        // Keeps the tips flag off so widget taps open their target directly;
        // flipTimeTapOpensItsScreenOrTheMiuiPermissionScreenFirst turns it on to check the detour.
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        // Started only after the reset and the settings write, so startup sees the fresh state.
        AndroidHost.start(ctx)
        // no usage access: the network widget shows its tip (Robolectric has no traffic stats)
        shadowOf(ctx.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.packageName, AppOpsManager.MODE_IGNORED)
    }

    /** Runs the render coroutines (they wait up to 1 s for the API client). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /**
     * Reads tvBottomTime from the hosted view; the safe calls make it null when the layout being
     * shown has no such view.
     */
    private fun text(id: Int) = host.getViewFor(id).findViewById<TextView>(R.id.tvBottomTime)?.text?.toString()
    /**
     * Same lookup for tvTitle; the VIP test expects null while a lock layout is shown.
     */
    private fun title(id: Int) = host.getViewFor(id).findViewById<TextView>(R.id.tvTitle)?.text?.toString()

    /**
     * Binds an id for the provider, then inserts a row whose style holds that id, with the widget
     * type in type and the family in name. The row goes in before the update so the provider can
     * find the type when it renders, and the id is returned only after settle().
     */
    private fun place(provider: Class<out android.appwidget.AppWidgetProvider>, type: String, family: String): Int {
        val id = host.createWidget(provider, R.layout.app_widget_original_2x2)
        dao.insert(WidgetSetting().apply { style = id; this.type = type; name = family })
        // the system's update for the bound id, delivered to that provider
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        settle()
        return id
    }

    @Test
    fun flipTimeRendersFromItsRowThroughEachSharedProvider() {
        val small = place(Widget2x2ClassResolver::class.java, "flip-time-22", "small")
        assertEquals(flipText, text(small))
        val medium = place(Widget4x2ClassResolver::class.java, "flip-time-42", "medium")
        // The medium layout shows the same text on one line, with the newline between date and
        // weekday replaced by a space.
        assertEquals(flipText.replace("\n", " "), text(medium))
        // every 4x4 widget is the "choose a widget" fallback, which opens the configure screen for its id
        val large = place(Widget4x4ClassResolver::class.java, "anything", "large")
        host.getViewFor(large).findViewById<View>(android.R.id.background).performClick()
        // nextStartedActivity pops the intent that the click's pending intent started, so each
        // later read sees only newer starts.
        val open = shadowOf(ctx).nextStartedActivity
        assertEquals("io.belvinor.android.box.ui.CommonWidgetActivity", open.component!!.className)
        // -1 is the default when the extra is missing, so it cannot match a bound id.
        assertEquals(large, open.getIntExtra("widget_id", -1))
    }

    @Test
    fun restoredWidgetKeepsItsStoredTypeUnderItsNewId() {
        val old = place(Widget2x2ClassResolver::class.java, "time1", "small")
        // after a restore the launcher binds a new id and the system reports the old-to-new mapping
        val new = host.createWidget(Widget2x2ClassResolver::class.java, R.layout.app_widget_original_2x2)
        host.getAppWidgetProviderFor(new).onRestored(ctx, intArrayOf(old), intArrayOf(new))
        settle()
        val row = dao.findByAppWidgetId(new)!!
        assertEquals("time1" to "small", row.type to row.name)
    }

    @Test
    fun flipTimeTapOpensItsScreenOrTheMiuiPermissionScreenFirst() {
        val id = place(Widget2x2ClassResolver::class.java, "flip-time-22", "small")
        host.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        assertEquals(FlipTimeActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)

        // until the MIUI background tips are dealt with, taps go to the permission screen with the real target
        SettingsStore.put("key_miui_background_tips_dialog_need_show", true)
        // The earlier render built the click intent with the flag off, so an ACTION_RENDER
        // broadcast re-renders the placed widget before the second tap.
        ctx.sendBroadcast(Intent(BaseWidgetProvider2.ACTION_RENDER).setPackage(ctx.packageName))
        settle()
        host.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        val open = shadowOf(ctx).nextStartedActivity
        assertEquals(PermissionSettingActivity::class.java.name, open.component!!.className)
        // The real target travels as a Serializable Class extra, so the permission screen can
        // continue to it.
        assertEquals(FlipTimeActivity::class.java, open.getSerializableExtra("target_activity"))
    }

    @Test
    fun everyTypeTheSharedProvidersNameHasARegisteredRenderer() {
        val small = listOf("flip-time-22", "time1", "photo", "network_data", "nucleic-acid", "bluetooth", "flip-time",
            "commemoration-day", "audio-photo", "genshin-resin", "fiwomo", "birth", "sharedAlbumEntry", "audio-temple-block",
            "electric-fan", "electric-fan-sys-info", "gif", "fiwoco", "unknown")
        val medium = listOf("countdown", "hitokoto-dark", "hitokoto-red", "movie-calendar", "network_data", "film-music",
            "shortcut", "genshin-note", "flip-time", "sentence", "flip-time-42", "birth", "nucleic-acid-2", "car",
            "hitokoto-light", "weather", "watermark-photo", "mao1", "mao2", "mao3", "systemInfo-light", "systemInfo-dark", "unknown")
        // The pre-increment makes the first id 1001, so every row has its own id.
        var id = 1000
        for ((resolver, types) in listOf(Widget2x2ClassResolver() to small, Widget4x2ClassResolver() to medium, Widget4x4ClassResolver() to listOf("x"))) {
            for (type in types) {
                dao.insert(WidgetSetting().apply { style = ++id; this.type = type })
                // The message names the resolver and the type so a failing pair identifies itself.
                assertNotNull("$resolver $type", resolver.getPresenter(id, ctx))
            }
        }
    }

    @Test
    fun everyDeclaredProviderFindsItsRenderer() {
        // Lists the manifest receivers in this package that handle ACTION_APPWIDGET_UPDATE and
        // creates each one through its no-argument constructor.
        val declared = ctx.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(ctx.packageName), 0
        ).map { Class.forName(it.activityInfo.name).getDeclaredConstructor().newInstance() }
        // The count is fixed, so adding or removing a provider in the manifest fails here until
        // the count is updated.
        assertEquals(28, declared.size)
        for (provider in declared) {
            // BaseWidgetProvider2 subclasses expose getWidget(). Any other provider is cast to
            // BaseWidgetProvider and asked for a presenter for id 0, and a provider of neither
            // kind fails the cast.
            val widget = (provider as? BaseWidgetProvider2)?.getWidget() ?: (provider as BaseWidgetProvider).getPresenter(0, ctx)
            assertNotNull(provider.javaClass.name, widget)
        }
    }

    @Test
    fun dedicatedProviderRendersItsWidget() {
        // no usage-access grant: the network widget shows its tip instead of the traffic rows
        val id = host.createWidget(SmallNetworkDataWidgetReceiver::class.java, R.layout.app_widget_original_2x2)
        settle()
        val view = host.getViewFor(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvTip).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.llSimData).visibility)
    }

    @Test
    fun appBroadcastsReRenderPlacedWidgets() {
        val shared = place(Widget2x2ClassResolver::class.java, "flip-time-22", "small")
        val dedicated = host.createWidget(SmallNetworkDataWidgetReceiver::class.java, R.layout.app_widget_original_2x2)
        val blank = android.widget.RemoteViews(ctx.packageName, R.layout.app_widget_original_2x2)
        host.setAlwaysRecreateViewsDuringUpdate(true) // a blank update really clears the views
        for (action in listOf(
            BoxWidgetManager.ACTION_UPDATE_WIDGETS, BaseWidgetProvider2.ACTION_RENDER,
            "miui.appwidget.action.APPWIDGET_UPDATE", Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIME_CHANGED
        )) {
            // Blanking both ids before every broadcast stops content left by an earlier action
            // from satisfying the assertions for the next one.
            AppWidgetManager.getInstance(ctx).updateAppWidget(intArrayOf(shared, dedicated), blank)
            ctx.sendBroadcast(Intent(action).setPackage(ctx.packageName))
            settle()
            assertEquals(action, flipText, text(shared))
            assertNotNull(action, host.getViewFor(dedicated).findViewById<View>(R.id.tvTip))
        }
    }

    @Test
    fun vipTypeShowsTheLoginLockThenTheVipLock() {
        // the stand-in catalogue's member-only film-music entry, not paid for
        AndroidHost.loadCatalogue(ctx)
        val item = ExploreWidgetManager.getInstance().findWidgetData("film-music", "medium")!!
        SettingsStore.put("key_user_wechat_is_login", false)
        val id = place(Widget4x2ClassResolver::class.java, "film-music", "medium")
        // While a lock is shown the layout has no tvTitle, so title() returns null.
        assertEquals(null, title(id))
        host.getViewFor(id).findViewById<View>(R.id.flLock).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)

        // signed in but neither VIP nor paid: the VIP lock, which opens the widget's own screen (its purchase rows)
        SettingsStore.put("key_user_wechat_is_login", true)
        ctx.sendBroadcast(Intent(BaseWidgetProvider2.ACTION_RENDER).setPackage(ctx.packageName))
        settle()
        assertEquals(null, title(id))
        host.getViewFor(id).findViewById<View>(R.id.flLock).performClick()
        assertEquals(PriviLorSettingActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)

        // once paid the widget itself renders (no notification access: its permission hint)
        item.config!!.paymentInfo!!.isPaid = true
        ctx.sendBroadcast(Intent(BaseWidgetProvider2.ACTION_RENDER).setPackage(ctx.packageName))
        settle()
        assertEquals(ctx.getString(R.string.widget_film_music_widget_permission), title(id))
    }

    @Test
    fun pinningStoresTheRowAndRendersTheNewWidget() {
        host.setRequestPinAppWidgetSupported(true)
        val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Flip", widgetType = "flip-time-22", widgetFamily = "small")
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        var done = false
        AppHelper.addWidget(activity, item, 5, null, onDone = { done = true })
        settle()
        val id = AppWidgetManager.getInstance(ctx).getAppWidgetIds(ComponentName(ctx, Widget2x2ClassResolver::class.java)).single()
        val row = dao.findByAppWidgetId(id)!!
        assertEquals(listOf("flip-time-22", "small", 5), listOf(row.type, row.name, row.sortOrder))
        assertEquals(flipText, text(id))
        // the launcher's polling sees the placed widget within its three checks
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(done)
    }

    @Test
    fun pinThatNeverLandsIsReportedAsAFailure() {
        host.setRequestPinAppWidgetSupported(false)
        val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Flip", widgetType = "flip-time-22", widgetFamily = "small")
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        var failed = false
        AppHelper.addWidget(activity, item, 5, null, onVipDone = { failed = true })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(!failed) // three checks, 3 s apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(failed)
    }

    @Test
    fun configureScreenSavesTheChosenStyleAndReturnsTheId() {
        WidgetDatabase.getInstance(ctx).database.myLocalWidgetDao().insert(WidgetStyleData().apply { type = "flip-time-22"; family = "small"; textSize = 3 })
        val id = host.createWidget(Widget2x2ClassResolver::class.java, R.layout.app_widget_original_2x2)
        val intent = Intent(ctx, Common22WidgetActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val screen = Robolectric.buildActivity(Common22WidgetActivity::class.java, intent).setup().visible().get()
        settle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out the list by hand makes the RecyclerView create its child views,
        // so getChildAt(0) has a row to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount) // the saved small style and the footer
        list.getChildAt(0).findViewById<View>(R.id.checkbox).performClick()
        AndroidHost.tap(screen.findViewById<View>(R.id.tvConfirm))
        settle()
        val row = dao.findByAppWidgetId(id)!!
        assertEquals(listOf("flip-time-22", "small", 3), listOf(row.type, row.name, row.sortOrder))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertEquals(flipText, text(id))
    }

    @Test
    fun widgetServiceRegistersTheReceiversOfPlacedWidgets() {
        for ((type, family) in listOf("systemInfo-light" to "medium", "film-music" to "medium", "bluetooth" to "small")) {
            dao.insert(WidgetSetting().apply { this.type = type; name = family; style = 90 })
        }
        SettingsStore.put("key_app_foreground_notification", true)
        // Clearing earlier starts makes nextStartedService return the start made by startService.
        shadowOf(ctx).clearStartedServices()
        lastServiceStartTime = 0 // the 400 ms start throttle outlives a test
        WidgetHelper.startService(ctx)
        settle()
        val start = shadowOf(ctx).nextStartedService
        assertEquals(WidgetService::class.java.name, start.component!!.className)
        // Builds the service from the captured start intent and runs onStartCommand with flags 0
        // and start id 1.
        val service = Robolectric.buildService(WidgetService::class.java, start).create().startCommand(0, 1).get()
        assertEquals(233, shadowOf(service).lastForegroundNotificationId)
        val registered = shadowOf(ctx).registeredReceivers.map { it.broadcastReceiver.javaClass }
        assertTrue(registered.toString(), registered.containsAll(listOf(SystemInfoReceiver::class.java,
            MusicNotificationReceiver::class.java, BatteryWidgetReceiver::class.java)))
    }
}
