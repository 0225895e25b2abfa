/*
 * Tests the wooden fish widget on the 2x2 provider, rendered through the shadow AppWidgetManager
 * with PartialUpdateHost as an extra shadow, and its ObroVelBlockDetailActivity screen. place()
 * creates a widget, stores its settings row and sends an update broadcast. The tests then read the
 * widget's image resource and the label TextViews in its two containers. They also read
 * BaseWidgetProvider's static templeCount, which fresh() resets along with containerToggle because
 * both persist across tests. The auto-knock test moves the looper with step(), since the knock
 * loop keeps rescheduling itself.
 */
package app.obrovel

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.widget10.AppHelper
import app.widget10.SettingsStore
import app.widget5.PartialUpdateHost
import app.widget6.BaseWidgetProvider
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.ObroVelBlockDetailActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** The wooden fish: its widget on the shared 2x2 provider and its detail screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateHost::class])
class WoodenFishTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the application context's manager. Widgets are created, looked up and rendered
     * through it.
     */
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))

    @Before
    fun fresh() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        // The label text written here is the one the widget and the detail screen are expected to
        // show.
        SettingsStore.put("key_audio_temple_block_text", "功德 + 1")
        // the provider's knock state is process-wide
        BaseWidgetProvider.templeCount = 0
        BaseWidgetProvider.containerToggle = true
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due within it.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun place(): Int {
        val id = host.createWidget(Widget2x2ClassResolver::class.java, R.layout.app_widget_original_2x2)
        // The row's style holds the widget id, and its type and name pick the wooden fish in its
        // small size. The update broadcast then goes to the provider the host resolves for that
        // id.
        WidgetDatabase.getInstance(ctx).database.desktopWidgetDao()
            .insert(WidgetSetting().apply { style = id; type = "audio-temple-block"; name = "small" })
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        idle(3000)
        return id
    }

    /**
     * The resource id the ImageView's drawable was created from, comparable with R.drawable
     * values.
     */
    private fun image(id: Int) = shadowOf(host.getViewFor(id).findViewById<ImageView>(R.id.ivImage).drawable).createdFromResId
    /**
     * Every child of the container is cast to TextView, and their texts are returned in child
     * order.
     */
    private fun labels(id: Int, container: Int) = host.getViewFor(id).findViewById<ViewGroup>(container).let { box ->
        (0 until box.childCount).map { (box.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun widgetTapPressesTheBlockAndTenKnocksCountTen() {
        val id = place()
        assertEquals(R.drawable.ill_temple_up, image(id))
        // A lambda, so each click finds the background view in whatever getViewFor returns at that
        // moment.
        val block = { host.getViewFor(id).findViewById<View>(android.R.id.background) }
        block().performClick()
        idle(10)
        assertEquals(R.drawable.ill_temple_down, image(id)) // SINGLE_DOWN
        idle(200)
        assertEquals(R.drawable.ill_temple_up, image(id)) // SINGLE_UP 100 ms later adds the label
        // Nine more knocks make ten in all, each given 200 ms to finish its down-and-up cycle.
        repeat(9) { block().performClick(); idle(200) }
        assertEquals(10, BaseWidgetProvider.templeCount)
        assertEquals(List(10) { "功德 + 1" }, labels(id, R.id.layContainer1))

        // from the 11th the labels go to the second column; the 15th clears the first and starts over
        repeat(5) { block().performClick(); idle(200) }
        // Worked through: knocks 11 to 14 add four labels to the second container. The 15th
        // empties the first container and sets the count back to 0, so the second container still
        // holds 4.
        assertEquals(0, BaseWidgetProvider.templeCount)
        assertEquals(emptyList<String>(), labels(id, R.id.layContainer1))
        assertEquals(4, labels(id, R.id.layContainer2).size)
    }

    @Test
    fun detailScreenKeepsTheEditedLabel() {
        val id = place()
        // reached as the explore item opens it
        AppHelper.openWidgetAction(ctx, ExploreItemData<ExploreItemDefaultEntry>(name = "木鱼", widgetType = "audio-temple-block", widgetFamily = "small"))
        val start = shadowOf(ctx).nextStartedActivity
        assertEquals(ObroVelBlockDetailActivity::class.java.name, start.component!!.className)
        // Adding widget_id ties the screen to the widget that place() made.
        val screen = Robolectric.buildActivity(ObroVelBlockDetailActivity::class.java, start.putExtra("widget_id", id)).setup().get()
        idle(100)
        assertEquals("功德 + 1", screen.findViewById<TextView>(R.id.tvText1).text.toString())

        // a new label replaces the three texts and is kept for the next visit and the widget
        AndroidHost.tap(screen.findViewById<View>(R.id.tvUpdateText))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's decor view is searched for its first EditText.
        edit(dialog.window!!.decorView)!!.setText("Merit + 1")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(10)
        assertEquals("Merit + 1", screen.findViewById<TextView>(R.id.tvText3).text.toString())
        // This second screen gets no widget_id, so it can only show the label if the edit was
        // stored rather than held by the first screen.
        val again = Robolectric.buildActivity(ObroVelBlockDetailActivity::class.java, Intent(ctx, ObroVelBlockDetailActivity::class.java)).setup().get()
        assertEquals("Merit + 1", again.findViewById<TextView>(R.id.tvText1).text.toString())
        // A single knock must add one label carrying the edited text.
        host.getViewFor(id).findViewById<View>(android.R.id.background).performClick()
        idle(200)
        assertEquals(listOf("Merit + 1"), labels(id, R.id.layContainer1))
    }

    @Test
    fun autoKnockForASecondKnocksThePlacedWidget() {
        val id = place()
        // The controller is kept, not just the activity, so the finally block can tear the screen
        // down.
        val screen = Robolectric.buildActivity(ObroVelBlockDetailActivity::class.java,
            Intent(ctx, ObroVelBlockDetailActivity::class.java).putExtra("widget_id", id)).setup()
        // On a device every AppWidgetManager reaches the one system service; Robolectric keeps one per context,
        // and the screen's broadcasts arrive with the screen as their context.
        var base: Context = screen.get()
        // Unwraps the ContextWrapper chain down to the ContextImpl whose system services the
        // Robolectric shadow controls.
        while (base is ContextWrapper) base = base.baseContext
        // The screen's broadcasts now reach the manager that host shadows, so the knocks update
        // the placed widget.
        Shadow.extract<ShadowContextImpl>(base).setSystemService(Context.APPWIDGET_SERVICE, AppWidgetManager.getInstance(ctx))
        try {
            val auto = screen.get().findViewById<View>(R.id.tvAutoKnock)
            auto.performClick()
            step(1000) // knocks at 0, 300, 600 and 900 ms
            AndroidHost.tap(auto) // the second tap stops the loop
            // Half a second after the stop must add no knock, so the count stays at 4.
            step(500)
            assertEquals(4, BaseWidgetProvider.templeCount)
            assertEquals(List(4) { "功德 + 1" }, labels(id, R.id.layContainer1))
            assertEquals(R.drawable.ill_temple_up, image(id))
        } finally {
            // The extra step drains any tasks the loop still has queued after the screen is
            // destroyed.
            screen.pause().stop().destroy()
            step(1000)
        }
    }

    /** Runs the main looper task by task until [ms] of its clock have passed (at most 3000 tasks: the knock loop never ends by itself). */
    private fun step(ms: Long) {
        // Worked through from uptime 0 with step(1000) and knocks every 300 ms: tasks run at 0,
        // 300, 600 and 900. The next task at 1200 is past end, so the loop breaks and the clock is
        // moved to 1000.
        val end = SystemClock.uptimeMillis() + ms
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until 3000) {
            val next = looper.nextScheduledTaskTime.toMillis()
            // A next time of 0 means nothing is queued.
            if (next == 0L || next > end || SystemClock.uptimeMillis() > end) break
            looper.runOneTask()
        }
        // When the loop stops early, the clock is still moved to end, so consecutive steps add up
        // to the full time.
        if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
    }

    /**
     * A depth-first search in child order. It returns null when the tree holds no EditText.
     */
    private fun edit(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { edit(v.getChildAt(it)) }
        else -> null
    }
}
