/*
 * After requiring login, opens FragHubActivity to host VelroZaFragment, with extras naming the
 * widget type "audio-photo" and family "small".
 */
package app.hybrid2

import android.content.Intent
import androidx.core.os.bundleOf
import app.velroza.VelroZaFragment
import app.widget10.AppHelper
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.webview.hybrid.method.HybridAction

class VelroZaWidgetHandler(host: HybridHost) : BridgeHandler(host) {

  override fun handle(action: HybridAction) {
    (host.context as? FragHubActivity)?.let {
      AppHelper.requireLoginThen(host.context, it.lifecycle) {
        host.context.let { context ->
          val widgetData = bundleOf(
            "widget_type" to "audio-photo",
            "widget_family" to "small"
          )
          val intent = Intent(context, FragHubActivity::class.java)
          // The fragment class and the widget extras are merged into one bundle, so a single
          // putExtras carries both.
          val bundle = bundleOf("fragment_hub" to VelroZaFragment::class.java)
            .apply { putAll(widgetData) }
          intent.putExtras(bundle)
          // No new-task flag is added here, because the context was already checked to be a
          // FragHubActivity.
          context.startActivity(intent)
        }
      }
    }


  }

}
