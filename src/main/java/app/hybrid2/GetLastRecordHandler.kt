/*
 * Returns the last saved record URL of a genshin widget to the page. The widget ID comes from the
 * page URL or the stored current selection and maps to a desktop widget row. That row's sortOrder
 * then keys the genshin config that holds lastRecord.
 */
package app.hybrid2

import android.content.Context
import android.net.Uri
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadLastRecord
import io.belvinor.android.webview.hybrid.method.HybridAction

class GetLastRecordHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        val context: Context = host.context
        // A widgetId query parameter takes precedence over the stored selection.
        var widgetId = Uri.parse(host.url()).getQueryParameter("widgetId")?.toInt()

        if (widgetId == null) {
            widgetId = SettingsStore.get(-1, "key_widget_current_id")
        }

        // -1 is the stored default and means no widget. If any lookup below comes back empty,
        // nothing is dispatched to the page.
        if (widgetId > -1) {
            val db = WidgetDatabase.getInstance(context).database
            val widget = db.desktopWidgetDao().findByAppWidgetId(widgetId)
            if (widget != null) {
                val config = db.genshinWidgetDao().findById(widget.sortOrder)

                val lastRecord = config?.lastRecord
                if (lastRecord != null) {
                    host.dispatch(
                        action.resolveSuccessPayload(
                            HybridPayloadLastRecord(
                                lastRecord
                            )
                        )
                    )
                }
            }
        }
    }
}
