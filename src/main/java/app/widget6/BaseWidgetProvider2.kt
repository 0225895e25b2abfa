/*
 * Routes app widget broadcasts for one widget type to its shared BaseBoxWidget instance. Each
 * subclass names a class in widgetClass, and getWidget resolves it through
 * BoxWidgetManager.findWidget on first use and caches it in widget. Platform callbacks and the
 * listed system or app actions then become either renderLockedWidget or requestUpdate calls on
 * that instance. Every call is skipped when no instance is registered for the class.
 */
package app.widget6

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle

import app.util.BundleUtils.debugLog

import kotlin.reflect.KClass

import app.widget10.SettingsStore
import app.widget10.currentProcessName

abstract class BaseWidgetProvider2 : AppWidgetProvider() {

    /**
     * Cache for getWidget. It stays null while findWidget finds nothing, so the lookup is tried
     * again on the next call.
     */
    @JvmField
    var widget: BaseBoxWidget<*>? = null

    /** The widget class this provider hosts; its instance is looked up in BoxWidgetManager. */
    abstract val widgetClass: KClass<*>

    fun getWidget(): BaseBoxWidget<*>? {
        if (widget == null) {
            widget = BoxWidgetManager.findWidget(widgetClass)
        }
        return widget
    }

    final override fun onDeleted(context: Context, appWidgetIds: IntArray?) {
        // Nothing
    }

    final override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // A size or option change re-renders only the one id that changed.
        getWidget()?.renderLockedWidget(appWidgetIds = intArrayOf(appWidgetId))
    }

    final override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // onDisabled arrives after the last placed instance of this provider is removed, so the
        // shared widget clears its state at that point.
        getWidget()?.onCleared()
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // A null widget does not equal true, so an unregistered class records the common flag.
        if (getWidget()?.isMiuiWidget() == true) {
            SettingsStore.put("key_miui_widget_is_added", true)
        } else {
            SettingsStore.put("key_common_widget_is_added", true)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super dispatches the standard widget actions to onUpdate and the other callbacks, so the
        // when below only adds handling for further actions.
        super.onReceive(context, intent)
        debugLog {
            "BaseWidgetProvider onReceive ${this@BaseWidgetProvider2.javaClass} ${context.currentProcessName()} ${intent.action}"
        }
        when (intent.action) {
            Intent.ACTION_BATTERY_CHANGED,
            Intent.ACTION_DATE_CHANGED,
            Intent.ACTION_TIME_CHANGED,

            BluetoothAdapter.ACTION_STATE_CHANGED,

            ConnectivityManager.CONNECTIVITY_ACTION,

            WifiManager.WIFI_STATE_CHANGED_ACTION,

            "android.intent.action.SIM_STATE_CHANGED",

            LocationManager.PROVIDERS_CHANGED_ACTION -> {
                getWidget()?.requestUpdate()
            }

            BoxWidgetManager.ACTION_UPDATE_WIDGETS -> {
                getWidget()?.requestUpdate()
            }
            "io.belvinor.android.box.widget.ACTION_WIDGET_HITOKOTO_SENTENCE_UPDATE" -> {
                getWidget()?.requestUpdate()
            }

            "miui.appwidget.action.APPWIDGET_UPDATE" -> {
                getWidget()?.requestUpdate()
            }

            ACTION_RENDER -> {
                // Passes null rather than a list of ids, unlike onUpdate.
                getWidget()?.renderLockedWidget(appWidgetIds = null)
            }
            else -> {
                // Do nothing
            }
        }
    }

    final override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray?
    ) {
        // Renders the given ids and then calls requestUpdate; the second getWidget call returns
        // the cached instance.
        getWidget()?.renderLockedWidget(appWidgetIds = appWidgetIds)
        getWidget()?.requestUpdate()
    }

    companion object {

        const val ACTION_RENDER = "io.belvinor.android.box.widget.RENDER"
    }
}
