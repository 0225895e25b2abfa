/*
 * Clears the stored login and note data of the current genshin widget, refreshes all genshin
 * widgets and opens the agreement screen. The refresh and the screen launch run even when no
 * widget is selected or found.
 */
package app.hybrid2

import android.content.Context
import android.content.Intent
import app.room.util.WidgetDatabase
import app.widget10.AppUtils
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.webview.hybrid.method.HybridAction

class WidgetResetAgreementHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        val context: Context = host.context
        // 清空当前小组件的配置
        val currentId: Int = SettingsStore.get(-1, "key_widget_current_id")
        if (currentId != -1) {
            val db = WidgetDatabase.getInstance(context).database
            val widget = db.desktopWidgetDao().findByAppWidgetId(currentId)
            if (widget != null) {
                val config = db.genshinWidgetDao().findById(widget.sortOrder)
                if (config != null) {
                    config.dailyNote = ""
                    config.cookie = ""
                    config.tipText = ""
                    config.region = ""
                    config.uid = ""
                    // Resetting fromInternational to false makes the parse-cookie flow report the
                    // cn site for this widget until it is set again.
                    config.fromInternational = false
                    db.genshinWidgetDao().update(config)
                }
            }
        }
        BoxWidgetManager.updateGenshinWidgets()

        // 跳转协议页面
        val intent = Intent(context, AgreementActivity::class.java)
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }
}
