/*
 * Checks the weather widget's setup screen and the placed widget against a local BackendServer,
 * reading what was drawn through the DrawnText shadow. Setup resets widgets, points the API base
 * at the server, stores a picked city and clears the drawn texts. Each test then opens
 * WeatherActivity with WeatherWidget.exploreItem and clicks Compose nodes by exact text after
 * laying out the window. One test switches units and saves, then places a widget and waits for its
 * weather image. The other saves without location permission, expects a permission request and no
 * saved row, then saves again after granting.
 */
package tallelia

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.config2.AppSettings
import app.config2.ShortcutCache
import app.core.ExpiredLoginHandler
import app.countdown.DrawnText
import app.data.WidgetSetting
import app.json.JsonHelper
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import app.widget8.Widget4x2ClassResolver
import backend.BackendServer
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.data.SearchResult
import io.belvinor.android.box.ui.weather.WeatherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The weather job: the setup screen's preview and unit switch, and the placed widget drawing the stored city's weather. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DrawnText::class])
class WeatherWidgetTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val server = BackendServer()
    /**
     * Copies the texts the shadow has recorded, so each assertion works on a snapshot that later
     * drawing cannot change.
     */
    private val drawn get() = DrawnText.texts.toList()

    @Before
    fun start() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
        // the city picked for the weather (Shanghai: 24 °C now)
        ShortcutCache.searchResult = null
        AppSettings.shortcutWeatherCityJson.set(JsonHelper.toJson(SearchResult("101020100", "上海市")))
        host.setRequestPinAppWidgetSupported(true)
        DrawnText.texts.clear()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    /**
     * Each of 200 rounds advances the looper by 100 ms and sleeps 20 ms, so the helper stops after
     * 20 s of looper time and about 4 s of sleeping. It returns without failing, so a caller that
     * needs the condition must assert it afterwards.
     */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun open(): WeatherActivity {
        val intent = Intent(ctx, WeatherActivity::class.java).putExtra("widget_data", WeatherWidget.exploreItem)
        return Robolectric.buildActivity(WeatherActivity::class.java, intent).setup().visible().get()
    }

    private fun click(activity: Activity, text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = activity.window.decorView
        // The window is measured and laid out at 1080 x 2400 so the Compose content has a size and
        // its nodes are placed before the semantics search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
        assertTrue(text, clickIn(root, text))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Descends the views until it reaches a RootForTest and searches that root's semantics; any()
     * stops at the first root that finds the text.
     */
    private fun clickIn(view: View, text: String): Boolean = when (view) {
        is RootForTest -> clickNode(view.semanticsOwner.rootSemanticsNode, text)
        is ViewGroup -> (0 until view.childCount).any { clickIn(view.getChildAt(it), text) }
        else -> false
    }

    private fun clickNode(node: SemanticsNode, text: String): Boolean {
        val click = node.config.getOrNull(SemanticsActions.OnClick)?.action
        if (click != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) return click() == true
        return node.children.any { clickNode(it, text) }
    }

    @Test
    fun unitSwitchConvertsThePreviewAndTheAddedWidgetShowsTheStoredCity() {
        shadowOf(ctx).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val screen = open()
        click(screen, "℉")
        // the sample's 17 °C now and 20/15 °C today, as whole degrees Fahrenheit
        assertTrue(drawn.toString(), drawn.containsAll(listOf("62°", "晴天 68/59℉")))
        click(screen, "℃")
        assertTrue(drawn.toString(), drawn.containsAll(listOf("17°", "晴天 20/15℃")))

        click(screen, "℉")
        click(screen, ctx.getString(R.string.common_widget_setting_save))
        val db = WidgetDatabase.getInstance(ctx).database
        // Row 1 must hold isCentigrade false, because ℉ was picked just before saving.
        assertFalse(db.weatherWidgetDao().findById(1).isCentigrade)

        // the launcher places it: its desktop row points at the saved settings row
        DrawnText.texts.clear()
        // The id from createWidget is stored as the desktop row's style, which links the placed
        // widget to that row.
        val id = host.createWidget(Widget4x2ClassResolver::class.java, R.layout.app_widget_original_4x2)
        db.desktopWidgetDao().insert(WidgetSetting().apply { style = id; type = "weather"; name = "medium"; sortOrder = 1 })
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // The wait ends once ivWeather holds a BitmapDrawable, and only then are the drawn texts
        // checked.
        until { host.getViewFor(id).findViewById<ImageView>(R.id.ivWeather)?.drawable is BitmapDrawable }
        // Shanghai's 24 °C now and 26/21 °C today, drawn in the saved unit
        assertTrue(drawn.toString(), drawn.containsAll(listOf("上海市", "75°", "小雨 78/69℉")))
    }

    @Test
    fun withoutLocationAccessSaveAsksForItAndSavesOnceGranted() {
        val screen = open()
        click(screen, ctx.getString(R.string.common_widget_setting_save))
        // Ten seconds of looper time let the save's permission request be issued before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // Without the grant nothing is saved, so row 1 is still absent.
        assertEquals(null, WidgetDatabase.getInstance(ctx).database.weatherWidgetDao().findById(1) as Any?)

        shadowOf(ctx).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        click(screen, ctx.getString(R.string.common_widget_setting_save))
        until { WidgetDatabase.getInstance(ctx).database.weatherWidgetDao().findById(1) as Any? != null }
    }
}
