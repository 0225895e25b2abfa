/*
 * Wraps a BridgeHandler so that an action reaches it only when enableCheck accepts the host's
 * current URL. Otherwise the action is logged and dropped, while attach and detach always go
 * straight to the wrapped handler.
 */
package hybrid

import android.util.Log
import bridge.BridgeHandler
import engine.WebEngine
import io.belvinor.android.webview.hybrid.method.HybridAction

class FilteredHandler(
  private val delegate: BridgeHandler,
  host: WebEngine,
  private val enableCheck: (String) -> Boolean
) :
  BridgeHandler(host) {

  override fun handle(action: HybridAction) {
    if (enableCheck(host.url())) {
      delegate.handle(action)
    } else {
      Log.i("IfWeb", "Disable handle this action: [${action.type}] because  ${host.url()} is not allowed to enable Hybrid")
    }
  }

  override fun onAttach() {
    delegate.onAttach()
  }

  override fun onDetach() {
    delegate.onDetach()
  }
}
