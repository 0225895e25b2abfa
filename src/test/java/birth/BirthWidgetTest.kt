package birth

import android.app.Activity
import app.widget6.BoxWidgetManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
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
import app.config.FeatureFlags
import app.countdown.DrawnText
import app.data.WidgetSetting
import com.box.picai.R
import app.explore.handler.ExploreWidgetManager
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import app.widget8.Widget2x2ClassResolver
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.data.ExploreClassify
import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemConfigPaymentInfo
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.birth.BirthSettingActivity
import io.belvinor.android.box.ui.birth.ConfirmSaveAction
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
import java.time.Duration
import java.util.Calendar

/** The birthday/life widget: its settings screen adds and updates the widget, which draws each small kind. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DrawnText::class], qualifiers = "w480dp-h2000dp")
class BirthWidgetTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val db get() = WidgetDatabase.getInstance(ctx).database
    private val item = ExploreItemData<ExploreItemDefaultEntry>(name = "Birth", widgetType = "birth", widgetFamily = "small")

    @Before
    fun freshProcessState() {
        AndroidHost.freshWidgets(ctx)
        FeatureFlags.isLoaded = false
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        SettingsStore.put("key_is_select_user_birth_date", true)
        SettingsStore.put("key_user_select_dead_age", true)
        SettingsStore.put("key_user_birth_time", "2000-01-15")
        AndroidHost.start(ctx)
        host.setRequestPinAppWidgetSupported(true)
    }

    /** The save buttons the screens showed. */
    private val buttons = mutableListOf<String>()

    // the widget draws on a background dispatcher: give it real time between the main looper's steps
    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

    /** Opens the settings screen, picks [style] and saves through its save action (the button labelled [button]); texts drawn from the save on stay in [DrawnText]. */
    private fun save(intent: Intent, style: Int, button: String): ActivityController<BirthSettingActivity> {
        val controller = Robolectric.buildActivity(BirthSettingActivity::class.java, intent).setup().visible()
        val screen = controller.get()
        screen.viewModel.selectedStyle = style
        settle()
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        buttons += if (dump(root).any { it == "*$button" }) button else "$button not in ${dump(root)}"
        DrawnText.texts.clear()
        shadowOf(ctx).clearBroadcastIntents()
        ConfirmSaveAction(screen, screen.viewModel, screen).invoke()
        return controller
    }

    @Test
    fun settingsAddTheWidgetThenEachSmallKindDrawsFromTheStoredDate() {
        val first = save(Intent(ctx, BirthSettingActivity::class.java).putExtra("widget_data", item), 1, "Save").also { settle() }.get()
        // Robolectric keeps one widget host per context, and a screen's locale context is its own:
        // the widget the screen pinned is placed again, with its row, on the app's host
        val pinned = AppWidgetManager.getInstance(first).getAppWidgetIds(ComponentName(ctx, Widget2x2ClassResolver::class.java)).single()
        val rowId = db.desktopWidgetDao().findByAppWidgetId(pinned)!!.sortOrder
        val id = host.createWidget(Widget2x2ClassResolver::class.java, R.layout.app_widget_original_2x2)
        db.desktopWidgetDao().insert(WidgetSetting().apply { style = id; type = "birth"; name = "small"; sortOrder = rowId })
        assertEquals(1, db.birthWidgetDao().findById(rowId).selectedStyle)

        val birth = Calendar.getInstance().apply { clear(); set(2000, Calendar.JANUARY, 15) }
        val now = Calendar.getInstance()
        val age = now.get(Calendar.YEAR) - 2000 - (if (now.get(Calendar.DAY_OF_YEAR) < 15) 1 else 0)
        val daysLived = ((now.timeInMillis - birth.timeInMillis) / 86400000L).toString()
        val yearPast = String.format("%.6f", now.get(Calendar.DAY_OF_YEAR) / 365.0 * 100) + "%"
        val expected = listOf<(String) -> Boolean>(
            { it.matches(Regex("$age\\.\\d{6}")) }, // age, in years
            { it == daysLived },                      // days lived
            { it == "点" },                            // the life clock's hour
            { it == yearPast },                        // share of the year past
        )
        var last: Any? = null
        for (kind in 0..3) {
            val screen = save(Intent(ctx, BirthSettingActivity::class.java).putExtra("widget_data", item).putExtra("id", rowId), kind, "Update")
            assertTrue(screen.get().isFinishing)
            // the screen finished itself: closing it ends its previews' redraws, so what is drawn now is the placed widget
            screen.pause().stop().destroy()
            // the save's UPDATE broadcast reaches the providers with the screen's context, whose widget
            // host (Robolectric keeps one a context) has no widgets: it is handed on from the app's
            val update = shadowOf(ctx).broadcastIntents.single { it.action == BoxWidgetManager.ACTION_UPDATE_WIDGETS }
            ctx.sendBroadcast(update)
            settle()
            assertEquals(kind, db.birthWidgetDao().findById(rowId).selectedStyle)
            val image = host.getViewFor(id).findViewById<ImageView>(R.id.ivBackground).drawable
            assertTrue("kind $kind: the placed widget drew no new image", image is BitmapDrawable && image !== last)
            last = image
            val drawn = DrawnText.texts.toList()
            assertEquals("kind $kind: $drawn", listOf(kind), expected.indices.filter { k -> drawn.any(expected[k]) })
        }
        assertEquals(listOf("Save", "Update", "Update", "Update", "Update"), buttons)
    }

    @Test
    fun vipStyleShowsTheVipDialogAndSavesNothing() {
        val vipItem = item.copy(config = ExploreItemConfig(needVip = true, vipFeatures = arrayOf("BIRTH_CLOCK"),
            paymentInfo = ExploreItemConfigPaymentInfo(isPaid = false)))
        ExploreWidgetManager.getInstance().classifies = listOf(ExploreClassify("tools", mutableListOf(vipItem)))
        val screen = save(Intent(ctx, BirthSettingActivity::class.java).putExtra("widget_data", vipItem), 2, "Save").also { settle() }.get()
        assertTrue(!screen.isFinishing)
        assertEquals(0, AppWidgetManager.getInstance(screen).getAppWidgetIds(ComponentName(ctx, Widget2x2ClassResolver::class.java)).size)
        // a style the item does not list as VIP is saved
        val other = save(Intent(ctx, BirthSettingActivity::class.java).putExtra("widget_data", vipItem), 1, "Save").also { settle() }.get()
        assertEquals(1, AppWidgetManager.getInstance(other).getAppWidgetIds(ComponentName(ctx, Widget2x2ClassResolver::class.java)).size)
    }

    private fun dump(view: View): List<String> = when (view) {
        is RootForTest -> nodes(view.semanticsOwner.rootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { dump(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(n: SemanticsNode): List<String> =
        listOf((if (n.config.getOrNull(SemanticsActions.OnClick) != null) "*" else "") +
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString("|")) + n.children.flatMap { nodes(it) }
}
