/*
 * Checks the nucleic-acid widgets and the screen that edits their sampling row under Robolectric,
 * with the DrawnText shadow recording text that the widgets draw. Each widget is placed by
 * creating a host widget and linking it to a sampling row through a WidgetSetting whose style is
 * the app widget id and whose sortOrder is the row id. An update broadcast then draws it, and
 * assertions read the drawn views and DrawnText.texts. Screen tests open NucleicAcidActivity with
 * the intent a widget tap started, drive its Compose rows through semantics and its sheets through
 * view lookup, and then check both the stored row and the redrawn widget.
 */
package app.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppSettings
import app.countdown.DrawnText
import app.data.NucleicAcidData
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.ui3.colorOf
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import app.widget8.Widget2x2ClassResolver
import app.widget8.Widget4x2ClassResolver
import app.config2.OtherDataHelper
import app.config2.ShortcutCache
import app.task.WebFragment
import kclass.NucleicAcidRef
import app.core.ExpiredLoginHandler
import app.network.ApiBase
import app.network2.ApiClientFactory
import backend.BackendServer
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.ui.TranslucentActivity
import io.belvinor.android.box.ui.health.NucleicAcidActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** The nucleic-acid widgets (2x2, 4x2, MIUI 2x2) drawn from their row, and NucleicAcidActivity that edits it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DrawnText::class])
class NucleicAcidTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val db get() = WidgetDatabase.getInstance(ctx).database
    /**
     * One hour in milliseconds.
     */
    private val hour = 3_600_000L
    /**
     * In a SimpleDateFormat pattern only ASCII letters are pattern letters, so the surrounding
     * text is copied as-is and only MM/dd HH:mm is filled in.
     */
    private val tip = SimpleDateFormat("请在 MM/dd HH:mm 前进行采样", Locale.getDefault())

    /** The screens a test left open, closed after it. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        // An open screen's countdown writes Compose state every second from a worker thread. Compose's UI
        // dispatcher is one per JVM: a write after the test's last idle posts to the main looper, Robolectric
        // drops that message when it resets, and the dispatcher then waits on it for the rest of the run.
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun freshProcessState() {
        AndroidHost.freshWidgets(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        // The stored health code and its in-memory cache are both cleared, so the health button
        // takes the no-code path unless a test saves a code.
        SettingsStore.put("key_shortcut_health_code_json", "")
        app.config2.ShortcutCache.healthCodeResult = null
        AndroidHost.start(ctx)
        // DrawnText collects texts across calls, so it is emptied before each test.
        DrawnText.texts.clear()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** A sampling row whose result expires [leftMs] from now. */
    private fun sample(leftMs: Long, interval: Int = 48, report: Int = 0) = db.nucleicAcidDao().insert(
        NucleicAcidData(time = System.currentTimeMillis() + leftMs - interval * hour, timeToReport = report, interval = interval)
    ).toInt()

    private fun place(provider: Class<out android.appwidget.AppWidgetProvider>, type: String, family: String, row: Int): Int {
        val id = host.createWidget(provider, R.layout.app_widget_original_2x2)
        db.desktopWidgetDao().insert(WidgetSetting().apply { style = id; this.type = type; name = family; sortOrder = row })
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        settle()
        return id
    }

    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view).text.toString()
    private fun color(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view).currentTextColor
    /**
     * Clicks the drawn view and returns the intent its click started.
     */
    private fun tap(id: Int, view: Int): Intent {
        host.getViewFor(id).findViewById<View>(view).performClick()
        return shadowOf(ctx).nextStartedActivity
    }

    @Test
    fun smallWidgetStatusTurnsDueTwelveHoursBeforeExpiryThenExpired() {
        // One minute more than twelve hours is left, so the row still counts as valid, with 6
        // report hours.
        val valid = place(Widget2x2ClassResolver::class.java, "nucleic-acid", "small", sample(12 * hour + 60_000, report = 6))
        assertEquals("48小时核酸阴性", text(valid, R.id.tvInterval))
        assertEquals(R.color.color_4E9F3D.colorOf(ctx), color(valid, R.id.tvInterval))
        // the tip shows the report deadline: expiry minus the report hours
        val deadline = db.nucleicAcidDao().findById(db.desktopWidgetDao().findByAppWidgetId(valid)!!.sortOrder).let { it.time + (48 - 6) * hour }
        assertTrue(DrawnText.texts.toString(), DrawnText.texts.contains(tip.format(deadline)))

        // One minute less than twelve hours is left, so the same label now takes the due colour.
        val due = place(Widget2x2ClassResolver::class.java, "nucleic-acid", "small", sample(12 * hour - 60_000))
        assertEquals("48小时核酸阴性", text(due, R.id.tvInterval))
        assertEquals(R.color.color_E7A90C.colorOf(ctx), color(due, R.id.tvInterval))

        val expired = place(Widget2x2ClassResolver::class.java, "nucleic-acid", "small", sample(-60_000))
        assertEquals("核酸采样过期", text(expired, R.id.tvInterval))
        assertTrue(DrawnText.texts.contains("请前往附近检测站采样"))
        // no health code stored: the health button opens the health-code setting; scan passes through
        assertTrue(tap(expired, R.id.layHealthCode).getBooleanExtra("widget_health_code_setting", false))
        assertEquals("ifbox://page.box/scanCode", tap(expired, R.id.laySiteCode).getStringExtra("url"))
        // The big button's intent carries the refresh flag.
        assertTrue(tap(expired, R.id.bgButton).getBooleanExtra("widget_nucleic_acid_refresh", false))
    }

    @Test
    fun mediumWidgetCountsDownInDaysAndHoursAboveThreeDaysElseHoursAndMinutes() {
        // Six days, 23 hours and 30 minutes are left, which is over three days, so the digits read
        // 06 days and 23 hours and the minutes are dropped.
        val long = place(Widget4x2ClassResolver::class.java, "nucleic-acid-2", "medium", sample(6 * 24 * hour + 23 * hour + 30 * 60_000, interval = 168))
        assertEquals(listOf("0", "6", "2", "3", "天", "小时"), listOf(R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.unit1, R.id.unit2).map { text(long, it) })
        assertEquals("168小时核酸阴性", text(long, R.id.tvInterval))

        // Five hours, 37 minutes and 30 seconds are left, under three days, so the digits read 05
        // hours and 37 minutes and the seconds are dropped.
        val short = place(Widget4x2ClassResolver::class.java, "nucleic-acid-2", "medium", sample(5 * hour + 37 * 60_000 + 30_000))
        assertEquals(listOf("0", "5", "3", "7", "小时", "分"), listOf(R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.unit1, R.id.unit2).map { text(short, it) })
        assertEquals("核酸采样即将过期", text(short, R.id.tvInterval))

        // Ninety minutes past expiry, every digit shows 0.
        val expired = place(Widget4x2ClassResolver::class.java, "nucleic-acid-2", "medium", sample(-90 * 60_000))
        assertEquals(listOf("0", "0", "0", "0"), listOf(R.id.time1, R.id.time2, R.id.time3, R.id.time4).map { text(expired, it) })
        assertEquals("核酸采样过期", text(expired, R.id.tvInterval))
        for ((view, url) in listOf(R.id.layScanCode to "scanCode", R.id.layRouteCode to "routeCode", R.id.layRidingCode to "vehicleCode")) {
            val open = tap(expired, view)
            assertEquals(TranslucentActivity::class.java.name, open.component!!.className)
            assertEquals("ifbox://page.box/$url", open.getStringExtra("url"))
        }
        // with a saved health code the health button passes through too
        SettingsStore.put("key_shortcut_health_code_json", """{"name":"粤康码","area":"广东"}""")
        // Redraws every widget, so the expired one picks up the saved code.
        ctx.sendBroadcast(Intent(BoxWidgetManager.ACTION_UPDATE_WIDGETS).setPackage(ctx.packageName))
        settle()
        assertEquals("ifbox://page.box/healthCode", tap(expired, R.id.layHealthCode).getStringExtra("url"))
    }

    @Test
    fun miuiWidgetOpensTheScreenWhoseSavedSampleItThenShows() {
        AppSettings.appAgreement.set(true)
        // This widget gets no WidgetSetting row, so it starts without a sample.
        val id = host.createWidget(NucleicAcidRef::class.java, R.layout.app_widget_original_2x2)
        settle()
        assertEquals(View.VISIBLE, host.getViewFor(id).findViewById<View>(R.id.ivBg).visibility)
        // The widget's background tap starts the screen, and the test builds it from that intent.
        val controller = Robolectric.buildActivity(NucleicAcidActivity::class.java, tap(id, android.R.id.background)).setup()
        try {
            settle()
            // "use the current time?" confirmed: a 72-hour sample is stored for this widget, which then shows it
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            settle()
            assertEquals("72小时核酸阴性", text(id, R.id.tvInterval))
            assertEquals(View.VISIBLE, host.getViewFor(id).findViewById<View>(R.id.layDetail).visibility)
            assertTrue(DrawnText.texts.any { it.startsWith("请在 ") && it.endsWith(" 前进行采样") })
        } finally {
            controller.pause().stop().destroy()
            settle()
        }
    }

    @Test
    @Config(qualifiers = "h2000dp") // the pick sheets are 0.3 of the screen high: tall enough to lay out every row
    fun screenPicksAreSavedAndTheWidgetShowsThem() {
        // Thirty hours are left on a 48-hour sample.
        val row = sample(30 * hour)
        val id = place(Widget2x2ClassResolver::class.java, "nucleic-acid", "small", row)
        val controller = Robolectric.buildActivity(NucleicAcidActivity::class.java, tap(id, R.id.layDetail)).setup()
        val screen = controller.get()
        // Set true so the test can check that a 24-hour pick leaves it unchanged; the finally
        // block resets it.
        SettingsStore.put("key_shortcut_scheme_2", true)
        try {
            settle()
            // 24 hours leaves the shortcut widget's scheme alone
            tapRow(screen, "选择采样有效时间"); pick("24小时")
            assertEquals(listOf(24, true), listOf(db.nucleicAcidDao().findById(row).interval, SettingsStore.getStoredValue(false, "key_shortcut_scheme_2")))
            tapRow(screen, "选择采样有效时间"); pick("72小时")
            tapRow(screen, "采样结果到报告出示时间"); pick("6小时")
            val saved = db.nucleicAcidDao().findById(row)
            assertEquals(listOf(72, 6), listOf(saved.interval, saved.timeToReport))
            assertEquals("72小时核酸阴性", text(id, R.id.tvInterval))
            // The tip's deadline follows the new values: time plus (72 − 6) hours.
            assertTrue(DrawnText.texts.contains(tip.format(saved.time + (72 - 6) * hour)))
            tapRow(screen, "场所码扫码"); pick("随申办")
            tapRow(screen, "行程码"); pick("微信")
            tapRow(screen, "乘车码"); pick("支付宝")
            assertEquals(OtherDataHelper.ScanOption.SUISHENBAN, OtherDataHelper.getScanOption())
            assertEquals(listOf(false, true), listOf(OtherDataHelper.getRouteUseAlipay(), OtherDataHelper.getRidingUseAlipay()))
        } finally {
            controller.pause().stop().destroy()
            settle()
            // These settings and caches outlive the test, so they go back to their defaults here.
            SettingsStore.put("key_shortcut_scheme_2", false)
            SettingsStore.put("key_shortcut_scan_option", OtherDataHelper.ScanOption.ALIPAY.type)
            ShortcutCache.cachedRouteUseAlipay = null
            ShortcutCache.cachedRidingUseAlipay = null
            AppSettings.shortcutRouteUseAlipay.delete()
            AppSettings.shortcutRidingUseAlipay.delete()
        }
    }

    /** Clicks the screen's (Compose) row titled [title]. */
    private fun tapRow(screen: NucleicAcidActivity, title: String) {
        // Collects every Compose root in the window; single() requires exactly one.
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList<RootForTest>()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        // A node needs both the exact title text and a click action, so a plain text node inside
        // the row is not taken.
        val node = nodes(roots(screen.window.decorView).single().semanticsOwner.rootSemanticsNode).first {
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == title } && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // The click action is invoked directly rather than by dispatching a touch.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun screenFromTheRefreshTapUpdatesTheSamplingTimeAndTheWidget() {
        AppSettings.appAgreement.set(true)
        // Already an hour past expiry, so a new sampling time visibly turns the widget valid.
        val id = place(Widget4x2ClassResolver::class.java, "nucleic-acid-2", "medium", sample(-hour))
        val row = db.desktopWidgetDao().findByAppWidgetId(id)!!.sortOrder
        val screen = Robolectric.buildActivity(NucleicAcidActivity::class.java, tap(id, R.id.layRefresh)).setup().also { screens += it }.get()
        settle()
        // "use the current time?" confirmed: the row gets a new sampling time and the widget turns valid
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // The new time must fall within the last minute, which shows it was taken at confirmation.
        assertTrue(System.currentTimeMillis() - db.nucleicAcidDao().findById(row).time < 60_000)
        assertEquals("48小时核酸阴性", text(id, R.id.tvInterval))
    }

    @Test
    fun healthCodeButtonWithoutACodePicksOneOfTheServersCodesAndTheAppItOpensIn() {
        // Only this test talks to the server, so it starts and stops its own.
        val server = BackendServer()
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
        try {
            val id = place(Widget4x2ClassResolver::class.java, "nucleic-acid-2", "medium", sample(30 * hour))
            val open = tap(id, R.id.layHealthCode)
            assertTrue(open.getBooleanExtra("widget_health_code_setting", false))
            val screen = Robolectric.buildActivity(NucleicAcidActivity::class.java, open).setup().also { screens += it }.get()
            // The server's code is picked first, then the app it opens in; the screen joins the
            // two into the text checked next.
            pick("Lakeport-Lakeport Green Code")
            pick("微信")
            assertEquals("微信-Lakeport Green Code", screen.viewModel.healthCodeText.value)
            // The saved JSON carries the chosen code's id.
            assertTrue(SettingsStore.getStoredValue("", "key_shortcut_health_code_json").contains("lp-002"))
            // the link, passed through, opens the saved code's page
            val link = Robolectric.buildActivity(TranslucentActivity::class.java, tap(id, R.id.layHealthCode)).setup().also { screens += it }.get()
            val page = shadowOf(ctx).nextStartedActivity
            assertEquals(listOf<Any?>(WebFragment::class.java, "https://health.example/lakeport"),
                listOf(page.getSerializableExtra("fragment_hub"), page.getStringExtra("url")))
            assertTrue(link.isFinishing)
        } finally {
            server.stop()
            System.clearProperty(ApiBase.PROPERTY)
        }
    }

    /** Taps the row showing [text] in the latest bottom sheet, once the sheet is up. */
    private fun pick(text: String) {
        var row: View? = null
        // Up to 100 rounds of 100 ms of looper time and a 30 ms sleep each. In every round the
        // latest showing dialog is measured and laid out at 1080×1920, because a RecyclerView
        // creates its rows only during layout and find sees no row before that.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            root?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root?.layout(0, 0, 1080, 1920)
            row = root?.let { find(it, text) }
            if (row != null) break
            Thread.sleep(30)
        }
        // Throws if the text never appeared within the rounds.
        row!!.performClick()
        settle()
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; it returns the
     * first match, or null.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
