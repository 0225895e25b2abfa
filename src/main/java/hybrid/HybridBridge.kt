package hybrid

import android.webkit.JavascriptInterface
import bridge.BridgeHandler
import bridge.HybridHost
import bridge.JsBridge
import engine.WebEngine
import io.belvinor.android.webview.hybrid.method.HybridAction

class HybridBridge(private val bridge: WebEngine, private val enableFilter: (String) -> Boolean) :
  JsBridge, HybridHost by bridge {

  /**
   * Each handler is wrapped so it runs only while enableFilter accepts the engine's current URL.
   */
  override fun register(name: String, handler: BridgeHandler) {
    bridge.register(name, FilteredHandler(handler, bridge, enableFilter))
  }

  @JavascriptInterface
  override fun nativeDispatch(jsonStr: String) {
    bridge.nativeDispatch(jsonStr)
  }

  override fun engine(): WebEngine = bridge

  fun title(): String = bridge.title()

  /** The name the bridge is exposed under to page scripts. */
  fun getCurrentUrl(): String = bridge.getBridgeName()

  /** Runs an action raised on the native side (e.g. back_pressed) through the registered handlers. */
  fun handleAction(action: HybridAction) {
    bridge.handleAction(action)
  }
}
