/*
 * Contract exposing an Engine, named handler registration and a JavaScript-callable
 * nativeDispatch.
 */
package bridge

import android.webkit.JavascriptInterface
import engine.Engine

interface JsBridge {
    fun engine(): Engine
    fun register(
        name: String,
        handler: BridgeHandler
    )
    @JavascriptInterface
    fun nativeDispatch(message: String)
}
