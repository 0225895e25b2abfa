/*
 * Exercises the countdown features end to end under Robolectric. Events and widget rows are
 * inserted straight into the Room database, widgets are created on the shadow AppWidgetManager and
 * sent an update, and what they render is read back from DrawnText, which collects every string
 * drawn onto a canvas. Screens are driven through real views and, for Compose content, through the
 * semantics tree, with the main looper idled after each step. Setup resets widget state, turns off
 * a background tips dialog, starts the app host and empties the drawn texts, so assertions only
 * see the current test's drawing.
 */
package app.countdown

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.data.CountDownEventDbData
import app.data.CountDownWidgetDbData
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.util.formatDaysSince
import app.widget.countdown.CountDownDateHelper
import app.widget.countdown.CountDownWidgetReceiver
import app.widget10.JsonUtils
import app.widget10.SettingsStore
import app.widget8.Widget2x2ClassResolver
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.Toasts
import io.belvinor.android.box.data.CountDownEvent
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.countdown.CountDownDayActivity
import io.belvinor.android.box.ui.countdown.CountDownEventActivity
import io.belvinor.android.box.ui.countdown.ToggleSelectionAction
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** The countdown jobs: the event screen, the widget settings screen and the widgets drawn from the database. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DrawnText::class], qualifiers = "w480dp-h2000dp")
class CountDownTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Robolectric keeps one widget manager per context, and widgets are created on the
     * application's. For that reason placePinned moves a pinned widget back onto this host.
     */
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    /**
     * This is a getter, so each use fetches the database instance afresh after freshProcessState
     * has run.
     */
    private val db get() = WidgetDatabase.getInstance(ctx).database
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Takes a snapshot copy of the synchronized list, which can keep growing while widgets draw,
     * so each assertion reads a stable list.
     */
    private val drawn get() = DrawnText.texts.toList()

    @Before
    fun freshProcessState() {
        AndroidHost.freshWidgets(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        AndroidHost.start(ctx)
        DrawnText.texts.clear()
    }

    /**
     * Advances the main looper's clock by three seconds, so delayed redraws and posted callbacks
     * run as well as the work that is due now.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** The date [days] from today, as events store it. */
    private fun inDays(days: Int) = day.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time)

    /**
     * Inserts the event and copies the generated row id back into it, so widget rows and selection
     * extras can refer to it by eventId. The default mode counts down to the date.
     */
    private fun event(name: String, date: String, repeat: String = "", mode: String = "mode_negative") =
        CountDownEventDbData(name, date, repeat, mode).apply { eventId = db.countDownEventDao().insert(this).toInt() }

    /**
     * Builds a countdown widget row that lists the given events' ids in order. The returned row id
     * is what a placed widget's setting points at.
     */
    private fun widgetRow(vararg events: CountDownEventDbData) =
        db.countDownWidgetDao().insert(CountDownWidgetDbData(values = events.map { it.eventId }.toMutableList())).toInt()

    /** A widget on [provider] whose row points at countdown row [rowId], updated as the system does it. */
    private fun place(provider: Class<out AppWidgetProvider>, type: String, family: String, rowId: Int): Int {
        val id = host.createWidget(provider, R.layout.app_widget_original_2x2)
        // The setting row is keyed by the app widget id in style, carries the type and size
        // family, and keeps the countdown row id in sortOrder. The settings-screen test reads that
        // field back the same way.
        db.desktopWidgetDao().insert(WidgetSetting().apply { style = id; this.type = type; name = family; sortOrder = rowId })
        // The update broadcast is delivered by calling the provider's onReceive directly, so the
        // widget draws its rows right away.
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        settle()
        return id
    }

    /**
     * The widget [screen] asked the launcher to pin, with the row the pin stored, placed on the app's
     * host: Robolectric keeps one widget host per context, and a screen's locale context is its own.
     */
    private fun placePinned(screen: Activity, provider: Class<out AppWidgetProvider>): Int {
        // single() expects the screen to have asked for exactly one pin of this provider.
        val pinned = AppWidgetManager.getInstance(screen).getAppWidgetIds(ComponentName(ctx, provider)).single()
        // The pin stored its setting row under the pinned id. Its type, family and countdown row
        // are copied onto a widget placed on the app's host.
        val row = db.desktopWidgetDao().findByAppWidgetId(pinned)!!
        return place(provider, row.type, row.name, row.sortOrder)
    }

    @Test
    fun mediumWidgetShowsTheDaysLeftOfItsEvents() {
        // Each event must be drawn with its name, its stored date and its remaining days: 5 and 12
        // here, because the dates are 5 and 12 days from today.
        val row = widgetRow(event("Trip", inDays(5)), event("Exam", inDays(12)))
        place(Widget4x2ClassResolver::class.java, "countdown", "medium", row)
        assertTrue(drawn.toString(), drawn.containsAll(listOf("Trip", inDays(5), "5", "Exam", inDays(12), "12")))
    }

    @Test
    fun yearlyEventPastThisYearsDateCountsToNextYear() {
        // A yearly event dated ten days ago has already passed this year.
        val wedding = event("Wedding", inDays(-10), ctx.getString(R.string.repeat_every_year))
        place(Widget2x2ClassResolver::class.java, "commemoration-day", "small", widgetRow(wedding))
        // next is that date moved on one year, and today is truncated to midnight. Over a span
        // with no 29 February, the expected count is 365 - 10 = 355.
        val next = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -10); add(Calendar.YEAR, 1) }
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // the widget stores the moved date and counts the days to it
        assertEquals(day.format(next.time), db.countDownEventDao().findByIds(intArrayOf(wedding.eventId)).single().eventDate)
        // Milliseconds between the moved date's midnight and today's midnight, divided by the
        // 86,400,000 ms in a day.
        val days = (day.parse(day.format(next.time))!!.time - today.timeInMillis) / 86400000L
        // startsWith lets the drawn count carry text after the number.
        assertTrue(drawn.toString(), drawn.containsAll(listOf("Wedding", day.format(next.time))) && drawn.any { it.startsWith("$days") })
    }

    @Test
    fun repeatModesMoveAPassedDateOnAndCountModesCountBothWays() {
        // The helper is called directly, without any screen or widget.
        val helper = CountDownDateHelper(ctx)
        val weekly = ctx.getString(R.string.repeat_every_week)
        // Three days ago plus one week is four days from now.
        assertEquals(inDays(4), helper.advanceRepeatingDate(inDays(-3), weekly))
        assertEquals(inDays(7), helper.advanceRepeatingDate(inDays(0), weekly)) // today counts as passed
        // Twenty days ago moves on three weeks, to 21 - 20 = 1 day ahead.
        assertEquals(inDays(1), helper.advanceRepeatingDate(inDays(-20), weekly)) // several weeks on
        // A non-repeating date stays where it is, even when it has passed.
        assertEquals(inDays(-3), helper.advanceRepeatingDate(inDays(-3), ctx.getString(R.string.do_not_repeat)))
        // the settings screen's seeded "this year's rest" event repeats yearly: it counts to the next 1 January
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // A date several years back moves to the coming 1 January, not just one year on.
        assertEquals("${year + 1}-01-01", helper.advanceRepeatingDate("2023-01-01", "每年重复"))
        // a days-since event is never moved on; it counts the days since, a countdown the days until
        val since = CountDownEventDbData("Together", inDays(-10), weekly, "mode_positive")
        // advanceEvent returns the event unchanged, even though it has a weekly repeat and a past
        // date.
        assertEquals(since, helper.advanceEvent(since))
        // formatDaysSince gives a bare day count in both directions: 10 for a date ten days back,
        // and 10 for one ten days ahead.
        assertEquals("10", formatDaysSince(since))
        assertEquals("10", formatDaysSince(CountDownEventDbData("Trip", inDays(10), "", "mode_negative")))
    }

    @Test
    fun countdownDayWidgetDrawsTheStoredEvents() {
        // This widget reads its events from a JSON list in SettingsStore, not from the database.
        SettingsStore.put("key_count_down_events", JsonUtils.gson.toJson(listOf(CountDownEvent("Holiday", inDays(3), ""))))
        // Creating the widget on the shadow host runs the provider's update, so the widget draws
        // without a separate broadcast.
        host.createWidget(CountDownWidgetReceiver::class.java, R.layout.app_widget_count_down_day)
        settle()
        assertTrue(drawn.toString(), drawn.containsAll(listOf("Holiday", inDays(3), "3")))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone
    fun eventScreenAddsEditsDeletesAndReturnsTheSelection() {
        // The existing event arrives already selected, in a multi-select session.
        val old = event("Old", inDays(2))
        val intent = Intent(ctx, CountDownEventActivity::class.java)
            .putExtra("widget_count_down_selected", intArrayOf(old.eventId))
            .putExtra("widget_count_down_is_multiple", true)
        val screen = Robolectric.buildActivity(CountDownEventActivity::class.java, intent).setup().visible().get()
        // The entries fill asynchronously. The test polls up to 100 times, sleeping 50 ms and
        // settling each round, until the list is non-empty.
        repeat(100) { if (screen.viewModel.entries.isEmpty()) { Thread.sleep(50); settle() } }
        assertEquals(listOf("Old"), screen.viewModel.entries.map { it.eventName })
        // add: the add button, the countdown kind, then the form
        click(screen, "添加新的事件")
        // layNegative picks the countdown kind, which is stored as mode_negative.
        AndroidHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layNegative))
        var form = ShadowDialog.getLatestDialog()
        // Confirming with an empty name must be refused with a toast.
        AndroidHost.tap(form.findViewById(R.id.tvConfirm))
        settle()
        assertEquals("Please enter an event name", Toasts.latestText())
        AndroidHost.tap(form.findViewById(R.id.etInput))
        form.findViewById<EditText>(R.id.etInput).setText("Trip")
        // The date is written straight into the date text view instead of going through a picker.
        form.findViewById<TextView>(R.id.tvTargetDate).text = inDays(5)
        AndroidHost.tap(form.findViewById(R.id.tvConfirm))
        // single fails unless the confirm inserted exactly one Trip.
        val trip = db.countDownEventDao().getAll().single { it.eventName == "Trip" }
        assertEquals(listOf(inDays(5), "mode_negative"), listOf(trip.eventDate, trip.countMode))
        // edit: its row opens the form on it
        click(screen, "Trip")
        form = ShadowDialog.getLatestDialog()
        form.findViewById<EditText>(R.id.etInput).setText("Trip 2")
        AndroidHost.tap(form.findViewById(R.id.tvConfirm))
        assertEquals("Trip 2", db.countDownEventDao().findByIds(intArrayOf(trip.eventId)).single().eventName)
        // the new event is picked too, then deleted: its form's delete button, then the confirmation
        ToggleSelectionAction(screen).invoke(trip.eventId)
        click(screen, "Trip 2")
        // On the edit form, tvCancel acts as delete and opens a confirmation dialog.
        AndroidHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle() // the dialog hands the click to its handler
        // Only Old survives, both in the database and in the list on screen.
        assertEquals(listOf(old.eventId), db.countDownEventDao().getAll().map { it.eventId })
        assertEquals(listOf("Old"), screen.viewModel.entries.map { it.eventName })
        // the deleted event left the selection; confirming returns the rest
        click(screen, ctx.getString(R.string.dialog_confirm_text))
        // The result carries the selection under the extra the screen was opened with, and now
        // holds only Old's id.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertArrayEquals(intArrayOf(old.eventId), shadowOf(screen).resultIntent.getIntArrayExtra("widget_count_down_selected"))
    }

    @Test
    fun settingScreenPlacesANewWidgetThenUpdatesIt() {
        // Pinning is reported as supported, so the settings screen can ask for a pin.
        host.setRequestPinAppWidgetSupported(true)
        val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Countdown", widgetType = "countdown", widgetFamily = "medium")
        // a first visit seeds the default events; the second theme is picked and saved
        val first = save(Intent(ctx, CountDownDayActivity::class.java).putExtra("widget_data", item), theme = 1)
        // The first save asked for the pin, and that widget is placed on the app's host so it
        // draws.
        val id = placePinned(first, Widget4x2ClassResolver::class.java)
        // The pinned widget's setting row holds the countdown row id in sortOrder.
        val row = db.countDownWidgetDao().findById(db.desktopWidgetDao().findByAppWidgetId(id)!!.sortOrder)
        // The three events a first visit seeds, in the order the row lists them.
        val names = listOf("距离周末", "今年剩余", "在一起已经")
        assertEquals(1, row.theme)
        assertEquals(names, db.countDownEventDao().findByIds(row.values.toIntArray()).map { it.eventName })
        assertTrue(drawn.toString(), drawn.containsAll(names))
        // opened on the stored row, a save updates it and redraws the widget
        save(Intent(ctx, CountDownDayActivity::class.java).putExtra("widget_data", item).putExtra("id", row.widgetId), theme = 2)
        // Opened with the row's id, the second save changed the theme on that same row.
        assertEquals(2, db.countDownWidgetDao().findById(row.widgetId).theme)
        // DrawnText was cleared just before this save, so the names found here come from the
        // redraw.
        assertTrue(drawn.toString(), drawn.containsAll(names))
    }

    /** Opens the settings screen, picks [theme], clears the drawn texts and saves. */
    private fun save(intent: Intent, theme: Int): Activity {
        val screen = Robolectric.buildActivity(CountDownDayActivity::class.java, intent).setup().visible().get()
        settle()
        // the theme row laid out at a phone's width, where the user taps the theme
        val themes = screen.findViewById<RecyclerView>(R.id.countDownThemeSelector)
        // Laid out by hand so the list creates view holders. findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        AndroidHost.layOut(themes.rootView)
        // theme is an adapter position: 1 selects the second entry, and the saved row must store
        // that same number.
        themes.findViewHolderForAdapterPosition(theme)!!.itemView.performClick()
        // Cleared after the pick and before the save, so the texts afterwards are only what the
        // save drew.
        DrawnText.texts.clear()
        screen.findViewById<View>(R.id.layBottom).performClick()
        settle()
        return screen
    }

    /** Taps the Compose node that has [text] and a click action. */
    private fun click(activity: Activity, text: String) {
        // Settling first lets pending Compose work finish. The decor view is then measured and
        // laid out at 1080 x 1920, as on the configured phone.
        settle()
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // On a miss, the failure message lists every semantics node's texts, with a star on the
        // clickable ones.
        assertTrue("$text in ${dump(root)}", clickIn(root, text))
        settle()
    }

    /**
     * Walks the view tree depth first. Compose roots contribute their semantics, and any other
     * leaf view contributes nothing.
     */
    private fun dump(view: View): List<String> = when (view) {
        is RootForTest -> nodes(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { dump(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Produces one entry per node, starred when it has a click action and with its text parts
     * joined by a bar, followed by its children's entries in order.
     */
    private fun nodes(n: SemanticsNode): List<String> =
        listOf((if (n.config.getOrNull(SemanticsActions.OnClick) != null) "*" else "") +
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString("|")) + n.children.flatMap { nodes(it) }

    /**
     * Stops at the first Compose root that yields a click, because any short-circuits.
     */
    private fun clickIn(view: View, text: String): Boolean = when (view) {
        is RootForTest -> clickNode(view.semanticsOwner.rootSemanticsNode, text)
        is ViewGroup -> (0 until view.childCount).any { clickIn(view.getChildAt(it), text) }
        else -> false
    }

    private fun clickNode(node: SemanticsNode, text: String): Boolean {
        val click = node.config.getOrNull(SemanticsActions.OnClick)?.action
        // Only a node carrying both a click action and a text part equal to text is clicked. The
        // result is true only when the action returns true.
        if (click != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) return click() == true
        // Otherwise it searches the children depth first and stops at the first success.
        return node.children.any { clickNode(it, text) }
    }
}
