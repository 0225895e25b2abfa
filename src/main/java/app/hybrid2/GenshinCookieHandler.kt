/*
 * Saves the account fields from a page payload onto the widget row of the currently selected
 * desktop widget. It then refreshes the widgets and opens AgreementActivity with the matching home
 * tab extra.
 */
package app.hybrid2

import android.content.Intent
import androidx.core.os.bundleOf
import app.util.IntentUtils
import app.widget10.JsonUtils
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import app.room.util.WidgetDatabase
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadGenshinCookie
import io.belvinor.android.webview.hybrid.method.HybridAction

class GenshinCookieHandler(host: HybridHost) : BridgeHandler(host) {

  override fun handle(action: HybridAction) {
    JsonUtils.fromJson(HybridPayloadGenshinCookie::class.java, action.payload)
      .run {
        // The default of -1 means no widget is selected. In that case nothing is saved and no
        // activity starts.
        SettingsStore.get(-1, "key_widget_current_id")
          .takeIf { it > -1 }
          ?.also { widgetId ->
            WidgetDatabase.getInstance(host.context).database.apply {
              // The desktop widget's sortOrder is used as the id of the row to update. If either
              // lookup finds nothing, the row is skipped, but the refresh and launch below still
              // run.
              desktopWidgetDao().findByAppWidgetId(widgetId)?.sortOrder
                ?.let { genshinWidgetDao().findById(it) }
                ?.also { widget ->
                  widget.cookie = this@run?.cookie ?: ""
                  // this@run is the parsed payload, which may be null. Null fields become empty
                  // strings, and fromInternational is true only when serverType is exactly "os".
                  widget.fromInternational = this@run?.serverType == "os"
                  widget.uid = this@run?.uid ?: ""
                  widget.region = this@run?.region ?: ""
                  genshinWidgetDao().update(widget)
                }
            }
            // Runs after the database update, so the refreshed widgets read the new values.
            BoxWidgetManager.updateGenshinWidgets()
            Intent(
              host.context, AgreementActivity::class.java
            ).also {
              IntentUtils.addNewTaskFlag(host.context, it)
              bundleOf("home_main_tab_type" to "home_main_tab_type_genshin")
                .run { it.putExtras(this) }
              host.context.startActivity(it)
            }
          }
      }
  }

}
