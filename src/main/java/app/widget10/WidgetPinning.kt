package app.widget10

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import app.core.AppHolder
import app.widget6.BaseBoxWidget
import app.widget6.BoxWidgetManager
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.receiver.WidgetPinnedReceiver

/**
 * The registered widget that renders [widgetType] in [widgetFamily]; [miuiWidget] picks the MIUI
 * variant where a type has both. Null when no registered widget matches.
 */
fun resolveWidgetClass(widgetType: String, widgetFamily: String, miuiWidget: Boolean): BaseBoxWidget<*>? {
    if (BoxWidgetManager.widgets.isEmpty()) {
        BoxWidgetManager.init(AppHolder.context)
    }
    // A type drawn by a dedicated provider and by a shared one (e.g. "countdown") is placed on the
    // shared box provider; the registry's own order is no order.
    return BoxWidgetManager.widgets.values.filter {
        it.getWidgetType() == widgetType && it.getWidgetFamily() == widgetFamily && it.isMiuiWidget() == miuiWidget
    }.let { found -> found.firstOrNull { it.isLockedType() } ?: found.firstOrNull() }
}

/**
 * Asks the launcher to pin the widget for [itemData] (its stored data row is [widgetDataId]).
 * When the user confirms, WidgetPinnedReceiver stores the new widget's row; WidgetAddLauncher
 * then polls for the placed widget and reports success ([onDone]) or failure ([onVipDone]).
 * [background] is the style the row was saved with; [openMainTab] opens the app's matching tab
 * after a successful add.
 */
fun addWidget(
    context: Context,
    itemData: ExploreItemData<ExploreItemDefaultEntry>,
    widgetDataId: Int,
    background: Any?,
    openMainTab: Boolean = false,
    onDone: () -> Unit = {},
    onVipDone: () -> Unit = {},
) {
    val widget = resolveWidgetClass(itemData.widgetType, itemData.widgetFamily, false)
    if (widget == null) {
        onVipDone()
        return
    }
    val manager = AppWidgetManager.getInstance(context)
    val pinned = manager.isRequestPinAppWidgetSupported && manager.requestPinAppWidget(
        ComponentName(context, widget.provider.java),
        null,
        WidgetPinnedReceiver.PendingIntentFactory.createPinIntent(
            context, widgetDataId, itemData.widgetType, itemData.widgetFamily
        )
    )
    WidgetAddLauncher(
        context, itemData, onVipDone, pinned, widget, openMainTab, onDone, openMainTab
    ).invoke(null)
}
