package app.widget5

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import io.belvinor.android.box.AndroidHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import java.time.Duration

/**
 * The launcher's side of a partial update, which Robolectric leaves out: the actions are applied to
 * the placed widget's view (posted, as the launcher gets them from another process).
 */
@Implements(AppWidgetManager::class)
class PartialUpdateHost : ShadowAppWidgetManager() {
    @Implementation
    protected fun partiallyUpdateAppWidget(ids: IntArray, views: RemoteViews) {
        Handler(Looper.getMainLooper()).post {
            ids.forEach { id -> runCatching { getViewFor(id) }.getOrNull()?.let { views.reapply(RuntimeEnvironment.getApplication(), it) } }
        }
    }

    @Implementation
    protected fun partiallyUpdateAppWidget(id: Int, views: RemoteViews) = partiallyUpdateAppWidget(intArrayOf(id), views)
}

/** Places widgets as the launcher does and reads what they show. */
class DeviceWidgetHost(val ctx: Application = RuntimeEnvironment.getApplication()) {
    val host = shadowOf(AppWidgetManager.getInstance(ctx))
    val dao get() = WidgetDatabase.getInstance(ctx).database.desktopWidgetDao()

    /** The state a fresh process starts from (Kotlin objects outlive each test's Application). */
    fun reset() {
        AndroidHost.freshWidgets(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        SettingsStore.put("key_app_foreground_notification", false)
        AndroidHost.start(ctx)
    }

    /** Render coroutines wait up to 1 s for the API client; timers post from their own threads. */
    fun settle(seconds: Long = 3) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** A widget on a shared provider: its DesktopWidget row (style = app widget id, sortOrder = data id), then the system's update. */
    fun place(provider: Class<out AppWidgetProvider>, type: String, family: String, dataId: Int = 0, layout: Int = com.box.picai.R.layout.app_widget_original_2x2): Int {
        val id = host.createWidget(provider, layout)
        dao.insert(WidgetSetting().apply { style = id; this.type = type; name = family; sortOrder = dataId })
        update(id)
        return id
    }

    /** A widget on its own provider (rendered from onUpdate). */
    fun placeDedicated(provider: Class<out AppWidgetProvider>, layout: Int = com.box.picai.R.layout.app_widget_original_4x2): Int {
        val id = host.createWidget(provider, layout)
        settle()
        return id
    }

    fun update(id: Int) {
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        settle()
    }

    fun <T : View> view(id: Int, viewId: Int): T = host.getViewFor(id).findViewById(viewId)
    fun text(id: Int, viewId: Int) = view<TextView>(id, viewId).text.toString()
    fun visible(id: Int, viewId: Int) = view<View>(id, viewId).visibility == View.VISIBLE

    /** Taps a view of the widget and returns the activity intent it started. */
    fun tap(id: Int, viewId: Int): Intent {
        view<View>(id, viewId).performClick()
        return shadowOf(ctx).nextStartedActivity
    }

    /** The sticky battery broadcast the system keeps (level of 100, temperature in tenths of a degree). */
    fun battery(level: Int, temperature: Int = 300) {
        @Suppress("DEPRECATION")
        ctx.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature))
        settle()
    }
}
