/*
 * Checks, after a widget-add request, whether the widget really appeared and reacts to the
 * outcome. The callback starts a coroutine that polls up to three times, three seconds apart. On
 * MIUI, each poll may also save a style record for the newest widget of the provider. On success
 * it runs onAdded, may open AgreementActivity on a tab chosen by widget type, logs an analytics
 * click and shows a toast. After three misses it shows a failure dialog and a toast, runs
 * onFailure and logs a failure event.
 */
package app.widget10

import app.analytics.Tracker
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.device2.RomDetector
import app.analytics.events.AddToDesktopClickEvent
import app.analytics.events.AddToDesktopFailEvent
import io.belvinor.android.box.arch.AppLifecycle
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.ui.Common22WidgetActivity
import io.belvinor.android.box.ui.Common42WidgetActivity
import kotlinx.coroutines.launch
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.util.DialogUtils
import app.widget6.BaseBoxWidget

/**
 * widgetSpec supplies the provider class queried on MIUI and the isAdded check that decides
 * success. checkEnabled gates opening AgreementActivity.
 */
class WidgetAddLauncher(
    private val context: Context,
    private val itemData: ExploreItemData<ExploreItemDefaultEntry>,
    private val onFailure: () -> Unit,
    private val isPinned: Boolean,
    private val widgetSpec: BaseBoxWidget<*>,
    private val openMainTab: Boolean,
    private val onAdded: () -> Unit,
    private val checkEnabled: Boolean,
) : (Int?) -> Unit {

    /**
     * Nothing runs unless context is a FragmentActivity. The coroutine is cancelled with that
     * activity's lifecycle, which also stops the polling before any failure handling.
     */
    override fun invoke(appWidgetId: Int?) {
        (context as? FragmentActivity)?.lifecycleScope?.launch {
            // Returns true once widgetSpec reports appWidgetId as added, after running the success
            // actions. Otherwise it returns false so that the loop polls again.
            fun settleNewWidgetIfNeeded(): Boolean {
                if (CpuInfoReader.isMiui() && appWidgetId != null) {
                    val appWidgetIds = AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(ComponentName(context, widgetSpec.provider.java))
                    // The last id in the provider's list is taken as the newest widget, and an
                    // empty list yields null.
                    val lastAppWidgetId = appWidgetIds
                        .takeIf { it.isNotEmpty() }
                        ?.let { it[it.size - 1] }
                    // first: the newest widget has no saved style yet, second: its app widget id
                    val pending = if (lastAppWidgetId == null) {
                        Pair(false, 1)
                    } else {
                        Pair(
                            WidgetDatabase.getInstance(context).database.desktopWidgetDao()
                                .findByAppWidgetId(lastAppWidgetId) == null,
                            lastAppWidgetId
                        )
                    }
                    if (pending.first) {
                        WidgetDatabase.getInstance(context).saveWidgetStyle(
                            pending.second,
                            itemData.widgetType,
                            itemData.widgetFamily,
                            appWidgetId,
                            openMainTab
                        )
                    }
                }
                if (widgetSpec.isAdded(appWidgetId)) {
                    onAdded.invoke()
                    // Opening AgreementActivity is skipped on Huawei devices and when checkEnabled
                    // is false.
                    if (checkEnabled && !RomDetector.isHuawei()) {
                        // Each bundle names the home tab to open. watermark-photo also carries
                        // appWidgetId as id, and unmatched types get an empty bundle.
                        val bundle = when (itemData.widgetType) {
                            "network_data" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_system_info", "system_info_index" to 4)
                            "systemInfo-dark", "systemInfo-light" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_system_info")
                            "electric-fan", "electric-fan-sys-info" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_system_info")
                            "hitokoto-red", "hitokoto-light", "hitokoto-dark" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_hitokoto")
                            "countdown", "commemoration-day" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_event")
                            "watermark-photo" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_type_water_mark_photo", "id" to appWidgetId)
                            "fiwoco", "fiwomo" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_type_fish_setting")
                            "sentence" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_type_sentence")
                            "movie-calendar" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_type_movie_calendar")
                            "car" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_type_main_info")
                            "birth" -> BundleUtils.bundleOf("home_main_tab_type" to "home_main_tab_type_birth")
                            else -> BundleUtils.bundleOf()
                        }
                        val intent = Intent(context, AgreementActivity::class.java)
                        applyIntentFlags(context, intent)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                    Tracker.findActivity(context)?.let {
                        Tracker.trackClick(it, "add_to_desktop_click", AddToDesktopClickEvent(itemData.widgetType))
                    }
                    val activityStack = AppLifecycle.activityStack
                    // The success toast is skipped when
                    // AppLifecycle.findTopActivity(activityStack, 1) returns either widget
                    // activity.
                    if (AppLifecycle.findTopActivity(activityStack, 1) !is Common22WidgetActivity &&
                        AppLifecycle.findTopActivity(activityStack, 1) !is Common42WidgetActivity
                    ) {
                        ToastUtils.showShort(
                            context.getString(R.string.toast_widget_add_success)
                        )
                    }
                    return true
                }
                return false
            }
            // Runs three checks, at about 3, 6 and 9 seconds. The first success returns from the
            // coroutine and skips the failure path below.
            for (i in 0..2) {
                BundleUtils.delay(3_000)
                if (settleNewWidgetIfNeeded()) {
                    return@launch
                }
            }
            DialogUtils.showAddFailDialog(
                context,
                itemData.widgetFamily
            ) { }
            ToastUtils.showShort(
                context.getString(R.string.toast_widget_add_fail)
            )
            onFailure.invoke()
            Tracker.findActivity(context)?.let {
                Tracker.trackClick(it, "add_to_desktop_click_fail", AddToDesktopFailEvent(itemData.widgetType))
            }
        }
    }
}
