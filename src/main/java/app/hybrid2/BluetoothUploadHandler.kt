/*
 * Opens BluetoothUploadActivity from a page request, with the new-task flag helper applied to the
 * intent, after the user has been required to be logged in.
 */
package app.hybrid2

import android.content.Intent
import app.widget10.AppHelper
import app.util.IntentUtils
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.ui.bluetooth.BluetoothUploadActivity
import io.belvinor.android.webview.hybrid.method.HybridAction

class BluetoothUploadHandler(host: HybridHost) : BridgeHandler(host) {

  override fun handle(action: HybridAction) {
    (host.context as? FragHubActivity)?.let {
      // The login gate is tied to the activity's lifecycle. If the context is not a
      // FragHubActivity, nothing happens at all.
      AppHelper.requireLoginThen(host.context, it.lifecycle) {
        host.context.let { context ->
          Intent(context, BluetoothUploadActivity::class.java).also {
            IntentUtils.addNewTaskFlag(context, it)
          }.let { context.startActivity(it) }
        }
      }
    }

  }

}
