/*
 * Places flip-clock and time1 widgets through DeviceWidgetHost, with PartialUpdateHost applying
 * partial updates on the main looper. It checks the shown text, style panels and colours, and what
 * a tap opens. Two tests drive Time2x2SettingActivity: one edits the TimeWidgetData row behind a
 * placed widget, the other saves a new row and pins a widget for it. Rows are linked by storing
 * the TimeWidgetData id as the widget setting's sortOrder. Expected times use the current hour,
 * read when the assertion runs. The last test checks that a transparent theme row shows only for a
 * VIP user.
 */
package app.widget5

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.user.UserManager
import app.widget10.SettingsStore
import io.belvinor.android.box.data.User
import io.belvinor.android.box.AndroidHost
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.data.TimeWidgetData
import app.room.util.WidgetDatabase
import app.widget10.DeviceInfoUtils
import app.widget10.localizedDateFormat
import app.widget11.WidgetService
import app.widget8.Widget2x2ClassResolver
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.setting.Time2x2SettingActivity
import io.belvinor.android.box.ui.FlipTimeActivity
import io.belvinor.android.box.view.ColorBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

/** The flip clock and the time1 clock, placed through the shared providers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateHost::class])
class TimeWidgetsTest {
    private val w = DeviceWidgetHost()
    private val timeDao get() = WidgetDatabase.getInstance(w.ctx).database.timeWidgetDao()
    /**
     * Two-digit 24-hour form of the current hour in the default zone. For example, 9 becomes "09".
     */
    private val hour get() = Calendar.getInstance()[Calendar.HOUR_OF_DAY].toString().padStart(2, '0')

    @Before
    fun fresh() {
        w.reset()
        // Loads the catalogue after reset, so it runs on a freshly started host.
        AndroidHost.loadCatalogue(w.ctx)
    }

    @Test
    fun flipClockShowsDateAndWeekdayAndOpensTheLandscapeClock() {
        // The small widget shows the date and the short weekday on two lines. The medium one shows
        // them on one line, joined by a space.
        val date = localizedDateFormat.format(Date()) + "\n" + DeviceInfoUtils.getShortWeekdayName(w.ctx)
        val small = w.place(Widget2x2ClassResolver::class.java, "flip-time", "small")
        assertEquals(date, w.text(small, R.id.tvBottomTime))
        val medium = w.place(Widget4x2ClassResolver::class.java, "flip-time", "medium", layout = R.layout.app_widget_original_4x2)
        assertEquals(date.replace("\n", " "), w.text(medium, R.id.tvBottomTime))

        val open = w.tap(medium, android.R.id.background)
        assertEquals(FlipTimeActivity::class.java.name, open.component!!.className)
        // Builds the activity from the exact intent the tap started. setup runs it through create,
        // start and resume.
        val screen = Robolectric.buildActivity(FlipTimeActivity::class.java, open).setup().get()
        w.settle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        val shown = texts(screen.window.decorView)
        // Matches any text of the form hour:mm:ss that starts with the current hour. The failure
        // message lists every text found.
        assertTrue(shown.toString(), shown.any { Regex("$hour:\\d\\d:\\d\\d").matches(it) })
    }

    @Test
    fun time1ShowsItsStyleAndColourAndTheServiceTimerRedrawsIt() {
        // The row id returned by insert becomes the widget's dataId, stored as sortOrder in place.
        val dataId = timeDao.insert(TimeWidgetData(type = "time1", family = "small", style = 2, textColor = Color.RED)).toInt()
        val id = w.place(Widget2x2ClassResolver::class.java, "time1", "small", dataId)
        // Style 2 shows the second content panel and hides the first.
        assertTrue(w.visible(id, R.id.rlContent2) && !w.visible(id, R.id.rlContent1))
        assertEquals(hour, w.text(id, R.id.tvHour2))
        assertEquals(Color.RED, w.view<TextView>(id, R.id.tvHour2).currentTextColor)

        // the service's timer writes the digits of every time1 widget
        w.view<TextView>(id, R.id.tvHour2).text = "--"
        val service = Robolectric.buildService(WidgetService::class.java).create().get()
        try {
            w.settle()
            assertEquals(hour, w.text(id, R.id.tvHour2))
        } finally {
            // Destroyed in finally, so the timer stops even when the assertion fails.
            service.onDestroy()
        }
    }

    @Test
    fun settingScreenUpdatesTheTappedWidget() {
        val dataId = timeDao.insert(TimeWidgetData(type = "time1", family = "small", style = 2, textColor = Color.RED)).toInt()
        val id = w.place(Widget2x2ClassResolver::class.java, "time1", "small", dataId)
        val open = w.tap(id, android.R.id.background)
        assertEquals(Time2x2SettingActivity::class.java.name, open.component!!.className)

        // visible() attaches the window so the colour bar gets a size, which pickLastColour needs.
        val screen = Robolectric.buildActivity(Time2x2SettingActivity::class.java, open).setup().visible().get()
        w.settle()
        // Picks style 1, then black, then saves. The row, the widget and the activity's finishing
        // state are checked afterwards.
        AndroidHost.tap(screen.findViewById<View>(R.id.tvStyle1))
        pickLastColour(screen.findViewById(R.id.colorBarView))
        screen.findViewById<View>(R.id.layBottom).performClick()
        w.settle()

        val row = timeDao.findById(dataId)!!
        assertEquals(listOf(1, Color.BLACK), listOf(row.style, row.textColor))
        assertTrue(w.visible(id, R.id.rlContent1) && !w.visible(id, R.id.rlContent2))
        assertEquals(Color.BLACK, w.view<TextView>(id, R.id.tvHour1).currentTextColor)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun settingScreenSavesANewRowAndPinsTheWidget() {
        w.host.setRequestPinAppWidgetSupported(true)
        val open = Intent(w.ctx, Time2x2SettingActivity::class.java).putExtra("widget_type", "time1").putExtra("widget_family", "small")
        val screen = Robolectric.buildActivity(Time2x2SettingActivity::class.java, open).setup().visible().get()
        // on a device every context reaches the one AppWidgetService; Robolectric gives the activity its own manager
        var base = screen.baseContext
        while (base is ContextWrapper) base = base.baseContext
        Shadow.extract<ShadowContextImpl>(base).setSystemService(Context.APPWIDGET_SERVICE, AppWidgetManager.getInstance(w.ctx))
        w.settle()
        pickLastColour(screen.findViewById(R.id.colorBarView))
        AndroidHost.tap(screen.findViewById<View>(R.id.tvStyle2))
        screen.findViewById<View>(R.id.layBottom).performClick()
        w.settle()

        // single() fails unless exactly one widget was pinned on the 2x2 resolver.
        val id = AppWidgetManager.getInstance(w.ctx).getAppWidgetIds(ComponentName(w.ctx, Widget2x2ClassResolver::class.java)).single()
        // Follows the widget's setting row to its sortOrder, and from there to the saved
        // TimeWidgetData row.
        val row = timeDao.findById(w.dao.findByAppWidgetId(id)!!.sortOrder)!!
        assertEquals(listOf("time1", 2, Color.BLACK), listOf(row.type, row.style, row.textColor))
        assertTrue(w.visible(id, R.id.rlContent2))
        assertEquals(Color.BLACK, w.view<TextView>(id, R.id.tvHour2).currentTextColor)
    }

    @Test
    fun transparentThemeStaysVipOnly() {
        // A theme row for data id 7, the id the widget is placed with below.
        WidgetDatabase.getInstance(w.ctx).database.widgetStyleDao().insert(WatermarkSetting().apply {
            widgetDataId = 7; widgetType = "flip-time-22"; theme = WatermarkTheme.TRANSPARENT
        })
        SettingsStore.put("key_user_wechat_is_login", true)
        try {
            UserManager.getInstance().updateUser(User(id = "u1", isVip = false))
            val id = w.place(Widget2x2ClassResolver::class.java, "flip-time-22", "small", dataId = 7)
            assertTrue(shows(id, R.drawable.app_widget_bg_flip_time))
            UserManager.getInstance().updateUser(User(id = "u1", isVip = true))
            w.update(id)
            assertTrue(shows(id, R.drawable.shape_rounded_widget_transparent))
        } finally {
            // Resets the user and the login flag in finally, because UserManager and the settings
            // store outlive the test.
            UserManager.getInstance().updateUser(null)
            SettingsStore.put("key_user_wechat_is_login", false)
        }
    }

    /**
     * Compares pixels with sameAs. The cast throws if the background is not a bitmap drawable.
     */
    private fun shows(id: Int, drawable: Int) = (w.view<View>(id, R.id.layContent).background as BitmapDrawable).bitmap
        .sameAs((w.ctx.getDrawable(drawable) as BitmapDrawable).bitmap)

    /** Drags the colour bar's thumb to its right end, which is black. */
    private fun pickLastColour(bar: ColorBarView) {
        val now = SystemClock.uptimeMillis()
        // The right edge inside the padding. For example, width 600 and paddingRight 20 give x =
        // 580. Only an ACTION_UP is sent.
        val x = (bar.width - bar.paddingRight).toFloat()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
    }

    /**
     * Collects the text of every TextView depth first. Views of other kinds add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
