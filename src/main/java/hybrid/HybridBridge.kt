package hybrid

import android.webkit.JavascriptInterface
import bridge.BridgeHandler
import bridge.HybridHost
import bridge.JsBridge
import engine.WebEngine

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
}
