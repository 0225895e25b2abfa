package engine

import android.content.Context
import android.util.Log
import android.webkit.WebView
import app.webui.WebUiHost
import bridge.BridgeHandler
import com.google.gson.Gson
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.hybrid.method.HybridError

/**
 * Engine bound to one WebView. Messages from the page arrive on WebView's JavaBridge thread and
 * are handled on the main thread; replies go back to the page as
 * `window.<bridge name>Callback(<action json>)`.
 */
abstract class WebEngine(val webView: WebView) : Engine {

    val handlers: MutableMap<String, BridgeHandler> = LinkedHashMap()

    /** The name the bridge is exposed under in the page's window. */
    abstract fun getBridgeName(): String

    override val context: Context
        get() = webView.context

    override val ui: WebUiHost?
        get() = null

    override fun url(): String = webView.url ?: ""

    fun title(): String = webView.title ?: ""

    /** A handler registered under a taken name replaces the old one, which is detached. */
    override fun register(name: String, handler: BridgeHandler) {
        handlers.put(name, handler)?.onDetach()
        handler.onAttach()
    }

    override fun nativeDispatch(message: String) {
        Log.i("IfWeb", message)
        webView.post {
            // Malformed messages are dropped; a type with no registered handler gets an error reply.
            val action = runCatching { gson.fromJson(message, HybridAction::class.java) }.getOrNull()
            if (action != null) {
                if (handlers.containsKey(action.type)) {
                    handleAction(action)
                } else {
                    dispatch(action.resolveError(HybridError().apply {
                        description = "unsupported method: ${action.type}"
                    }))
                }
            }
        }
    }

    /**
     * Runs an action through its handler; an action raised on the native side (back_pressed) with
     * no handler is forwarded to the page.
     */
    fun handleAction(action: HybridAction) {
        val handler = handlers[action.type]
        if (handler != null) handler.handle(action) else dispatch(action)
    }

    override fun dispatch(action: HybridAction) {
        val script = "window.${getBridgeName()}Callback && window.${getBridgeName()}Callback(${gson.toJson(action)})"
        webView.post { webView.evaluateJavascript(script, null) }
    }

    companion object {
        private val gson = Gson()
    }
}
