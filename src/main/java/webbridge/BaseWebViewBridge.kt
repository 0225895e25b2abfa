package webbridge

import android.webkit.WebView
import engine.WebEngine

/**
 * Base of the named page bridges (JikeHybrid, JikeOpenHybrid); the name is given by the subclass.
 */
abstract class BaseWebViewBridge(webView: WebView) : WebEngine(webView)
