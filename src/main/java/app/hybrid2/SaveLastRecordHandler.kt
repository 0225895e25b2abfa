/*
 * Stores the record URL sent by the page as the lastRecord of the currently selected genshin
 * widget, then refreshes genshin widgets. The widget comes only from the stored selection, not
 * from the page URL.
 */
package app.hybrid2

import app.room.util.WidgetDatabase
import app.widget10.JsonUtils
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadLastRecord
import io.belvinor.android.webview.hybrid.method.HybridAction

class SaveLastRecordHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        val payload = JsonUtils.fromJson(HybridPayloadLastRecord::class.java, action.payload)
        val currentId: Int = SettingsStore.get(-1, "key_widget_current_id")
        if (currentId > -1) {
            val db = WidgetDatabase.getInstance(host.context).database
            val config = db.desktopWidgetDao().findByAppWidgetId(currentId)?.sortOrder?.let { db.genshinWidgetDao().findById(it) }
            if (config != null) {
                // A missing payload or url stores an empty string.
                config.lastRecord = payload?.url ?: ""
                db.genshinWidgetDao().update(config)
            }
            // Runs even when no config was found, as long as a selection exists.
            BoxWidgetManager.updateGenshinWidgets()
        }
    }
}
